// Stand-in for AgentWeb's cookie helpers (com.just.agentweb, not served), on the WebView's CookieManager.
package com.just.agentweb;

import android.webkit.CookieManager;

public final class AgentWebConfig {
    public static String getCookiesByUrl(String url) {
        return CookieManager.getInstance().getCookie(url);
    }

    /** Sets each "name=value" of the cookie string for the url, then writes them out. */
    public static void syncCookie(String url, String cookies) {
        if (cookies == null) return;
        CookieManager manager = CookieManager.getInstance();
        for (String cookie : cookies.split(";")) {
            manager.setCookie(url, cookie.trim());
        }
        manager.flush();
    }
}
