// Stand-in for AgentWeb (com.just.agentweb, not served): builds a real WebView inside the parent it
// is given, with a progress indicator, the chrome and web client chains (middleware first), the
// settings, the UI controller's error view and the page's JS objects. This one class also answers
// for the web creator, the JS interface holder, the JS access entry and the web life cycle.
package com.just.agentweb;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AgentWeb {
    private final FrameLayout container;
    private final WebView webView;
    final ProgressBar indicator;
    private final int errorLayout, errorClickId;
    private View errorView;

    private AgentWeb(AgentBuilder b) {
        Activity activity = b.activity;
        container = new FrameLayout(activity);
        webView = new WebView(activity);
        container.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        if (b.indicatorColor != -1) indicator.getProgressDrawable().setTint(b.indicatorColor);
        int height = (int) (b.indicatorHeightDp * activity.getResources().getDisplayMetrics().density);
        container.addView(indicator, new FrameLayout.LayoutParams(-1, Math.max(height, 1)));
        b.parent.addView(container, b.index, b.layoutParams);
        errorLayout = b.errorLayout;
        errorClickId = b.errorClickId;

        // the chrome chain: middleware -> the given client -> the indicator
        WebChromeClient last = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                indicator.setProgress(progress);
                indicator.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
            }
        };
        WebChromeClient chrome = link(b.chromeClient, last);
        webView.setWebChromeClient(link(b.middlewareChrome, chrome));
        // the web client chain: middleware -> the error reporting client
        AgentWebUIControllerImplBase ui = b.uiController != null ? b.uiController : new AgentWebUIControllerImplBase();
        ui.agentWeb = this;
        MiddlewareWebClientBase reporting = new MiddlewareWebClientBase() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                ui.onMainFrameError(view, errorCode, description, failingUrl);
            }
        };
        if (b.middlewareClient != null) b.middlewareClient.next = reporting;
        webView.setWebViewClient(b.middlewareClient != null ? b.middlewareClient : reporting);

        IAgentWebSettings<?> settings = b.settings != null ? b.settings : new AbsAgentWebSettings() {
            @Override
            public void bindAgentWebSupport(AgentWeb agentWeb) {
            }
        };
        settings.toSetting(webView);
        if (settings instanceof AbsAgentWebSettings) ((AbsAgentWebSettings) settings).bindAgentWebSupport(this);
    }

    private static WebChromeClient link(WebChromeClient first, WebChromeClient next) {
        if (first == null) return next;
        first.next = next;
        return first;
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    /** Shows the main frame error view over the page; a tap on it (or its click id) reloads. */
    void showErrorView() {
        if (errorView == null) {
            errorView = errorLayout != -1
                    ? LayoutInflater.from(container.getContext()).inflate(errorLayout, container, false)
                    : new View(container.getContext());
            errorView.setBackgroundColor(Color.WHITE);
            View clickable = errorClickId != -1 ? errorView.findViewById(errorClickId) : errorView;
            clickable.setOnClickListener(v -> {
                errorView.setVisibility(View.GONE);
                webView.reload();
            });
            container.addView(errorView, new FrameLayout.LayoutParams(-1, -1));
        }
        errorView.setVisibility(View.VISIBLE);
    }

    public View getErrorView() {
        return errorView;
    }

    public AgentWeb getWebCreator() {
        return this;
    }

    public AgentWeb getJsInterfaceHolder() {
        return this;
    }

    public AgentWeb getJsAccessEntrace() {
        return this;
    }

    public AgentWeb getWebLifeCycle() {
        return this;
    }

    public WebView getWebView() {
        return webView;
    }

    public AgentWeb addJavaObject(String name, Object object) {
        // The object is added unchecked; AgentWeb's holder throws unless the object has a method
        // annotated with @JavascriptInterface.
        webView.addJavascriptInterface(object, name);
        return this;
    }

    /** Calls the page's function with the parameters as quoted strings. */
    public void quickCallJs(String method, String... params) {
        StringBuilder js = new StringBuilder("javascript:").append(method).append('(');
        for (int i = 0; i < params.length; i++) {
            js.append(i == 0 ? "'" : ",'").append(params[i].replace("'", "\\'")).append('\'');
        }
        webView.evaluateJavascript(js.append(')').toString(), null);
    }

    /** Steps back in the page history; false when there is none. */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void onPause() {
        // Only this WebView is paused here and resumed below; AgentWeb's life cycle also pauses
        // and resumes the timers shared by all WebViews.
        webView.onPause();
    }

    public void onResume() {
        webView.onResume();
    }

    public void onDestroy() {
        // Only detaches and destroys the WebView; AgentWeb also stops loading and clears its
        // history and child views first.
        container.removeView(webView);
        webView.destroy();
    }

    public static final class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        public AgentWeb get() {
            return agentWeb;
        }

        public AgentWeb go(String url) {
            agentWeb.webView.loadUrl(url);
            return agentWeb;
        }
    }

    public static final class AgentBuilder {
        final Activity activity;
        ViewGroup parent;
        int index;
        ViewGroup.LayoutParams layoutParams;
        int indicatorColor = -1, indicatorHeightDp = 2, errorLayout = -1, errorClickId = -1;
        WebChromeClient chromeClient;
        MiddlewareWebChromeBase middlewareChrome;
        MiddlewareWebClientBase middlewareClient;
        AgentWebUIControllerImplBase uiController;
        IAgentWebSettings<?> settings;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, int index, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.index = index;
            this.layoutParams = layoutParams;
            return this;
        }

        public AgentBuilder useDefaultIndicator(int color, int heightDp) {
            indicatorColor = color;
            indicatorHeightDp = heightDp;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient client) {
            chromeClient = client;
            return this;
        }

        public AgentBuilder useMiddlewareWebChrome(MiddlewareWebChromeBase middleware) {
            middlewareChrome = middleware;
            return this;
        }

        public AgentBuilder setAgentWebUIController(AgentWebUIControllerImplBase controller) {
            uiController = controller;
            return this;
        }

        public AgentBuilder useMiddlewareWebClient(MiddlewareWebClientBase middleware) {
            middlewareClient = middleware;
            return this;
        }

        public AgentBuilder setAgentWebWebSettings(IAgentWebSettings<?> settings) {
            this.settings = settings;
            return this;
        }

        public AgentBuilder setMainFrameErrorView(int layoutRes, int clickId) {
            errorLayout = layoutRes;
            errorClickId = clickId;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }
}
