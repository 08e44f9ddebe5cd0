/*
 * Gives the screen's width and height in pixels, read from the resources' display metrics.
 */
package com.nordetix.layoutlib.utils;

import android.content.Context;

public class DensityUtil {

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowHeigth(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
