// Stand-in for AgentWeb's settings interface (com.just.agentweb, not served).
package com.just.agentweb;

import android.webkit.WebView;

public interface IAgentWebSettings<T> {
    IAgentWebSettings<?> toSetting(WebView webView);

    T getWebSettings();
}
