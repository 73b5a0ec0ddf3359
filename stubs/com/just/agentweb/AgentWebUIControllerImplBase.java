// Stand-in for AgentWeb's UI controller (com.just.agentweb, not served): a main frame error shows the
// error view.
package com.just.agentweb;

import android.webkit.WebView;

public class AgentWebUIControllerImplBase {
    AgentWeb agentWeb;

    public void onMainFrameError(WebView view, int errorCode, String description, String failingUrl) {
        agentWeb.showErrorView();
    }
}
