/*
 * Reads and writes the settings screen's crop ratio in the default shared preferences, so the
 * value is shared with that screen's own keys.
 */
package com.bravaDex.filtergrid.settings;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The settings screen's values (default shared preferences, the keys of res/xml/filtergrid_settings.xml).
 */
public class SettingsStore {
    public static final String KEY_RATIO = "pref_ratio";
    public static final String KEY_WATERMARK = "pref_watermark";

    public static void saveRatio(Context context, String ratio) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_RATIO, ratio).apply();
    }

    public static String getRatio(Context context) {
        // Falls back to "1:1" when no ratio has been saved yet.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_RATIO, "1:1");
    }
}
