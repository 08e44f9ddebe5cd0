/*
 * Static helpers that read the screen's pixel size from the display metrics and check whether a
 * package is installed.
 */
package com.nordetix.doubleexposure.sticker.text;

import android.content.Context;
import android.content.pm.PackageManager;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // A package counts as installed when the package manager can look it up;
            // NameNotFoundException means it cannot.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
