package com.vellarex.tqkt.listener;

/**
 * What the drawer screen asks of the page it shows.
 */
public interface ReloadListener {
    void loadUrl(String url);

    void reloadWebView();

    void refresh();

    void showUrlInput();

    /** true keeps the page cache on. */
    void setPageCache(boolean cache);

    /** Steps back in the page history; false when there is none. */
    boolean handleBack();
}
