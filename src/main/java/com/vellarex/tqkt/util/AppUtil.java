package com.vellarex.tqkt.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppUtil {
    /** The installed version code, 0 when the package cannot be read. */
    public static long getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
