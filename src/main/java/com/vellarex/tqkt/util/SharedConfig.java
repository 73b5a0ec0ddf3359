/*
 * Wraps one shared SharedPreferences handle in a single static object, with typed writes and loose
 * reads.
 */
package com.vellarex.tqkt.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One settings object over the SharedPreferences file last named in getShared.
 */
public class SharedConfig {
    private static final SharedConfig instance = new SharedConfig();
    private SharedPreferences preferences;

    public static SharedConfig getShared(Context context, String name) {
        // Every call repoints the one shared instance, so an earlier reference now reads and
        // writes whichever file was named in the latest call.
        instance.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return instance;
    }

    /** Booleans, ints, longs and floats keep their type; anything else is stored as its text. */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply saves asynchronously, so put returns before the data reaches disk, but a following
        // get on the same preferences already sees it.
        editor.apply();
    }

    public Object get(String key, Object defaultValue) {
        // Reads from getAll, so the value comes back with its stored type (for example, an Integer
        // written by put), and defaultValue is returned only when the key is absent.
        Object value = preferences.getAll().get(key);
        return value != null ? value : defaultValue;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    /** Empties the current file. */
    public static void clear() {
        // When getShared has never been called there is no file yet, and clear does nothing.
        if (instance.preferences != null) {
            instance.preferences.edit().clear().apply();
        }
    }
}
