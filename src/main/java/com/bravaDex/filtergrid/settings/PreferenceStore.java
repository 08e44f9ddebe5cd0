package com.bravaDex.filtergrid.settings;

import android.content.Context;

/**
 * The last crop ratio in the filter grid's own preference file.
 */
public class PreferenceStore {
    public static void saveRatio(Context context, String ratio) {
        context.getSharedPreferences("filtergrid", Context.MODE_PRIVATE).edit().putString("ratio", ratio).apply();
    }
}
