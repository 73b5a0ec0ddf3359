package com.vellarex.tqkt;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.ContextCompat;

import com.vellarex.tqkt.app.App;
import com.vellarex.tqkt.util.SharedConfig;
import com.tencent.mm.opensdk.constants.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * The application as the earlier screens reach it: its instance, resources, settings files and
 * started activities.
 */
public final class KTApp {
    private static final List<Activity> activities = new ArrayList<>();

    public static App getAppInstance() {
        return App.instance;
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static String getAppStr(int resId, Object... args) {
        return getAppInstance().getString(resId, args);
    }

    public static int getAppColor(int resId) {
        return ContextCompat.getColor(getAppInstance(), resId);
    }

    public static Bitmap getAppBitmap(int resId) {
        return BitmapFactory.decodeResource(getAppInstance().getResources(), resId);
    }

    /** Switches the shared settings to the named file. */
    public static SharedConfig getShared(String name) {
        return SharedConfig.getShared(getAppInstance(), name);
    }

    /** WeChat is installed and new enough to pay and share. */
    public static boolean isPaySupported() {
        return App.getWxApi().getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
    }
}
