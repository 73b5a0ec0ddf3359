// Stand-in for AgentWeb's web client middleware (com.just.agentweb, not served): hands each call on
// to the next client of the chain that AgentWeb builds.
package com.just.agentweb;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MiddlewareWebClientBase extends WebViewClient {
    MiddlewareWebClientBase next;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return next != null && next.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return next != null && next.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (next != null) next.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (next != null) next.onReceivedError(view, errorCode, description, failingUrl);
    }
}
