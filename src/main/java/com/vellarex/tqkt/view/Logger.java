/*
 * Both methods write the message to the platform log at debug level under the tag.
 */
package com.vellarex.tqkt.view;

import android.util.Log;

public final class Logger {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
