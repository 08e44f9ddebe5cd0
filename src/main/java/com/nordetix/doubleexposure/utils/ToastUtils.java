/*
 * Every overload ends in show(Context, String, int), which builds and shows the toast at once;
 * resource ids are turned into text with context.getString.
 */
package com.nordetix.doubleexposure.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a toast; without a duration it is short.
 */
public class ToastUtils {

    public static void show(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    /**
     * The duration goes to Toast.makeText unchanged, usually LENGTH_SHORT or LENGTH_LONG.
     */
    public static void show(Context context, int resId, int duration) {
        show(context, context.getString(resId), duration);
    }

    public static void show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
