/*
 * Reaches two sources: an instance reads the crop ratio through SettingsStore using the
 * application context, and static methods read and clear two one-time tip flags in a private
 * preferences file.
 */
package com.bravaDex.filtergrid.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.bravaDex.filtergrid.settings.SettingsStore;

/**
 * First-run flags of the filter editor (tips shown once) and access to the saved crop ratio.
 */
public class FirstRunPrefs {
    private final Context context;

    private FirstRunPrefs(Context context) {
        // Stores the application context, so an instance never holds on to an activity.
        this.context = context.getApplicationContext();
    }

    public static FirstRunPrefs getInstance(Context context) {
        // Each call creates a new instance; none is shared.
        return new FirstRunPrefs(context);
    }

    public String getRatio() {
        return SettingsStore.getRatio(context);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("filtergrid_first_run", Context.MODE_PRIVATE);
    }

    public static boolean isFirstEdit(Context context) {
        // Reads true until the matching set method writes false, so each tip is shown once.
        return prefs(context).getBoolean("first_edit", true);
    }

    public static void setFirstEditShown(Context context) {
        prefs(context).edit().putBoolean("first_edit", false).apply();
    }

    public static boolean isFirstUseShape(Context context) {
        return prefs(context).getBoolean("first_shape", true);
    }

    public static void setFirstUseShapeShown(Context context) {
        prefs(context).edit().putBoolean("first_shape", false).apply();
    }
}
