package com.nordetix.layoutlib.utils;

import android.app.Activity;
import android.os.Build;

public class StatusBarUtils {

    /** Colours the status bar (Lollipop on) with the colour resource colorResId. */
    public static void setStatusBarColor(Activity activity, int colorResId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && colorResId != 0) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorResId));
        }
    }
}
