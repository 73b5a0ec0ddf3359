package com.vellarex.tqkt.common;

import android.net.Uri;

import com.vellarex.tqkt.KTApp;

import app.config.Endpoint;

/**
 * The earlier version's pages and services, on Endpoint.BASE_HOST.
 */
public final class ApiUrls {
    private static String currentUrl;

    public static String getBaseUrl() {
        return Endpoint.BASE_HOST.getUrl();
    }

    public static String getDefaultUrl() {
        return getBaseUrl() + Endpoint.URL_INDEX.getUrl();
    }

    /** The page a launching link names by its path ("info"). */
    public static String getUrl(String info) {
        return getBaseUrl() + (info.startsWith("/") ? info : "/" + info);
    }

    /** The page shown last, else the default page. */
    public static String getCurrentUrl() {
        return currentUrl != null ? currentUrl : getDefaultUrl();
    }

    public static void setCurrentUrl(String url) {
        currentUrl = url;
    }

    public static String getUpdateUrl() {
        return getBaseUrl() + "/api/app/update.form";
    }

    public static String getTokenUrl() {
        return getBaseUrl() + "/api/user/token.form";
    }

    public static String getMessageListUrl() {
        return getBaseUrl() + "/h5/message/list.vm";
    }

    public static String getOrderUrl() {
        return getBaseUrl() + "/api/pay/wx_order.form";
    }

    /** New messages of the signed-in user; null when nobody is signed in. */
    public static String getNewMessageUrl() {
        Object token = KTApp.getShared("USER_INFO_DATA").get("token", null);
        return token == null ? null : getBaseUrl() + "/api/message/new.form?token=" + Uri.encode(token.toString());
    }
}
