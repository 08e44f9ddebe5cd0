/*
 * Reads and writes one boolean in the default shared preferences; a value never written reads as
 * true, so the watermark starts on.
 */
package com.bravaDex.filtergrid.config;

import android.content.Context;
import android.preference.PreferenceManager;

import com.bravaDex.filtergrid.settings.SettingsStore;

/**
 * The watermark switch (side menu and settings screen), on until the user turns it off.
 */
public class FeatureChecker {
    public static boolean isWatermarkEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SettingsStore.KEY_WATERMARK, true);
    }

    public static void setWatermarkEnabled(Context context, boolean enabled) {
        // apply writes to disk asynchronously, yet a later read in this process already sees the
        // new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(SettingsStore.KEY_WATERMARK, enabled).apply();
    }

    /**
     * Gives exactly the answer of isWatermarkEnabled.
     */
    public static boolean shouldAddWatermark(Context context) {
        return isWatermarkEnabled(context);
    }
}
