package com.vellarex.tqkt;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import org.robolectric.shadows.ShadowWebView;

/** The earlier screens' KTWebView: the platform WebView inside its X5 WebView. */
public final class OldScreens {
    public static WebView inner(View ktWebView) {
        return (WebView) ((com.tencent.smtt.sdk.WebView) ktWebView.findViewById(R.id.kt_web_view)).getView();
    }

    public static ShadowWebView web(View ktWebView) {
        return shadowOf(inner(ktWebView));
    }
}
