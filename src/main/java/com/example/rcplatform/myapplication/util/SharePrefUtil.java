/*
 * Reads and writes the filter module's two settings in one private preferences file,
 * "filter_module".
 */
package com.example.rcplatform.myapplication.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The filter module's preferences. */
public class SharePrefUtil {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("filter_module", Context.MODE_PRIVATE);
    }

    /** The click counts of the filters, as HashMap.toString() text. */
    public static class FilterClick {
        public static String getMapString(Context context) {
            // Null until a map has been saved once.
            return prefs(context).getString("filter_click", null);
        }

        public static void setMapString(Context context, String map) {
            // apply writes to disk in the background, but the new value is readable at once from
            // the same preferences.
            prefs(context).edit().putString("filter_click", map).apply();
        }
    }

    /** Saved photo size: 0 full, 1 three quarters, 2 half. */
    public static class PhotoSize {
        public static int getStatus(Context context) {
            // Without a saved value the size is 0, full.
            return prefs(context).getInt("photo_size", 0);
        }

        public static void setStatus(Context context, int status) {
            prefs(context).edit().putInt("photo_size", status).apply();
        }
    }
}
