/*
 * Each call opens the named preferences file in private mode and reads or writes a single key, so
 * callers must pass the same file and key on both sides.
 */
package com.nordetix.doubleexposure.utils;

import android.content.Context;

/**
 * Reads and writes one value of a named SharedPreferences file.
 */
public class PrefsUtils {

    public static boolean getBoolean(Context context, String file, String key, boolean defValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String file, String key, boolean value) {
        // apply updates memory at once and writes the file in the background, so a get made right
        // after already sees the new value.
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String file, String key, int defValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static void putInt(Context context, String file, String key, int value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
