/*
 * Chrome client that only checks the view is non-null and leaves progress handling to the AgentWeb
 * base class.
 */
package app.webview.bridge;

import android.webkit.WebView;

import com.just.agentweb.WebChromeClient;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressChromeClient extends WebChromeClient {
    @Override // com.just.agentweb.WebChromeClient
    public void onProgressChanged(WebView webView, int newProgress) {
      Intrinsics.checkNotNullParameter(webView, "view");
      super.onProgressChanged(webView, newProgress);
    }
  }
