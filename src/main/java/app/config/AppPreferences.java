/*
 * Defines the DataStore boolean key "app_first" for the first-launch flag; nothing here reads or
 * writes it.
 */
package app.config;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

/**
 * 首次启动app
 */

public final class AppPreferences {
    public static final AppPreferences INSTANCE;
    public static final Preferences.Key<Boolean> firstLaunchKey;

    static {
        INSTANCE = new AppPreferences();
        // Saved values are looked up by this name, so renaming it would leave earlier stored
        // values unread.
        firstLaunchKey = PreferencesKeys.booleanKey("app_first");
    }
}
