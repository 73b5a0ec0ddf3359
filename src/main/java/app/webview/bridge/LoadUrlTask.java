/*
 * Runnable that loads a fixed URL into a fixed WebView, so the load can be posted to the UI
 * thread.
 */
package app.webview.bridge;

import android.webkit.WebView;

public final class LoadUrlTask implements Runnable {
    public final WebView webView;
    public final String url;

    public LoadUrlTask(WebView webView, String url) {
      this.webView = webView;
      this.url = url;
    }

    @Override
    public final void run() {
      webView.loadUrl(url);
    }
  }
