/*
 * Shows short toasts, either with a given context or with the application instance from KTApp;
 * showText is the same as show(text).
 */
package com.vellarex.tqkt.view;

import android.content.Context;
import android.widget.Toast;

import com.vellarex.tqkt.KTApp;

public final class ToastUtil {
    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(String text) {
        show(KTApp.getAppInstance(), text);
    }

    public static void showText(String text) {
        show(text);
    }
}
