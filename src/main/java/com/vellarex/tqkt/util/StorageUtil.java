package com.vellarex.tqkt.util;

import android.content.Context;
import android.os.Environment;

public final class StorageUtil {
    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** The extension of the url's file name with its dot (".mp4"), or "" when it has none. */
    public static String getExtension(String url) {
        String path = url.replaceAll("[?#].*$", "");
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }

    public static String getDownloadDir(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }
}
