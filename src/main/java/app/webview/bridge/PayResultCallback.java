/*
 * Receives the Alipay H5 payment outcome for a WebView navigation. It shows one of two toasts on
 * the UI thread, then loads any returned URL into the same WebView.
 */
package app.webview.bridge;

import android.text.TextUtils;
import android.webkit.WebView;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.util.H5PayResultModel;

import kotlin.jvm.internal.Intrinsics;

public final class PayResultCallback implements H5PayCallback {
    public final PayWebViewClient task;
    public final WebView webView;

    public PayResultCallback(PayWebViewClient payWebViewClient, WebView webView) {
      this.task = payWebViewClient;
      this.webView = webView;
    }

    @Override
    public final void onPayResult(H5PayResultModel payResult) {
      String result = payResult.getReturnUrl();
      // The result code is compared as a string; anything other than 9000, including null, shows
      // the error toast.
      if (Intrinsics.areEqual(payResult.getResultCode(), "9000")) {
        task.activity.runOnUiThread(ShowSuccessToast.instance);
      } else {
        task.activity.runOnUiThread(ShowToast.instance);
      }
      if (!TextUtils.isEmpty(result)) {
        task.activity.runOnUiThread(new LoadUrlTask(webView, result));
      }
    }
  }
