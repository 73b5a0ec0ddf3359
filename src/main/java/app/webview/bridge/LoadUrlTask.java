package app.webview.bridge;

import android.webkit.WebView;

import kotlin.jvm.internal.Intrinsics;

public final class LoadUrlTask implements Runnable {
    public final WebView webView;
    public final String url;

    public LoadUrlTask(WebView webView, String str) {
      this.webView = webView;
      this.url = str;
    }

    @Override
    public final void run() {
      WebView webView = this.webView;
      String str = this.url;
      Intrinsics.checkNotNullParameter(webView, "");
      webView.loadUrl(str);
    }
  }
