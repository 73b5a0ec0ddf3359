package com.vellarex.tqkt.listener;

/**
 * What the drawer screen asks of the page it shows.
 */
public interface ReloadListener {
    void loadUrl(String url);

    void reloadWebView();

    void refresh();

    void showUrlInput();

    void setPageCache(boolean noCache);

    /** Steps back in the page history; false when there is none. */
    boolean handleBack();
}
