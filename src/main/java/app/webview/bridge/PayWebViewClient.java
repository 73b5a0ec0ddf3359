/*
 * Navigation middleware that first offers each URL to Alipay's PayTask interceptor, which reports
 * its outcome through a PayResultCallback. URLs the interceptor does not take are loaded directly
 * in the same WebView. After each page finishes, the cookies stored for its URL are read and
 * synced back through AgentWebConfig.
 */
package app.webview.bridge;

import android.app.Activity;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;

import com.alipay.sdk.app.PayTask;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.MiddlewareWebClientBase;
import com.orhanobut.logger.Logger;

import kotlin.jvm.internal.Intrinsics;

public class PayWebViewClient extends MiddlewareWebClientBase {
    /**
     * Shared by all instances; it starts at 1, rises once per legacy-overload navigation and is
     * only appended to that log line.
     */
    public static int loadCount = 1;
    public final Activity activity;

    public PayWebViewClient(Activity activity) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      this.activity = activity;
    }

    @RequiresApi(21)
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
      Intrinsics.checkNotNullParameter(webView, "view");
      Intrinsics.checkNotNullParameter(webResourceRequest, "request");
      // A new PayTask is built for every navigation and tied to the held activity, whose
      // runOnUiThread the callback uses.
      if (!new PayTask(this.activity).payInterceptorWithUrl(webResourceRequest.getUrl().toString(), true, new PayResultCallback(this, webView))) {
        webView.loadUrl(webResourceRequest.getUrl().toString());
      }
      // Handled here either way: Alipay took the link, or it was loaded above.
      return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
      Intrinsics.checkNotNullParameter(webView, "view");
      Intrinsics.checkNotNullParameter(url, "url");
      Logger.i("Info", "MiddlewareWebViewClient -- >  shouldOverrideUrlLoading:" + url + loadCount++);
      if (!new PayTask(this.activity).payInterceptorWithUrl(url, true, new PayResultCallback(this, webView))) {
        webView.loadUrl(url);
      }
      // Handled here either way: Alipay took the link, or it was loaded above.
      return true;
    }


    @Override
    public void onPageFinished(WebView webView, String url) {
      super.onPageFinished(webView, url);
      String cookiesByUrl = AgentWebConfig.getCookiesByUrl(url);
      AgentWebConfig.syncCookie(url, cookiesByUrl);
      Logger.i("cookies======>" + cookiesByUrl);
    }
  }
