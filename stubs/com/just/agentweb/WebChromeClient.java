// Stand-in for AgentWeb's chrome client (com.just.agentweb, not served): hands each call on to the
// next client of the chain that AgentWeb builds.
package com.just.agentweb;

import android.net.Uri;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebView;

public class WebChromeClient extends android.webkit.WebChromeClient {
    WebChromeClient next;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (next != null) next.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return next != null ? next.onJsAlert(view, url, message, result) : super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
        return next != null ? next.onShowFileChooser(view, filePathCallback, params) : super.onShowFileChooser(view, filePathCallback, params);
    }

    // the file chooser of WebViews before Android 5
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        if (next != null) next.openFileChooser(valueCallback, acceptType, capture);
    }

    public void openFileChooser(ValueCallback<?> valueCallback, String acceptType) {
        if (next != null) next.openFileChooser(valueCallback, acceptType);
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        if (next != null) next.openFileChooser(valueCallback);
    }
}
