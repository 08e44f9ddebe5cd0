/*
 * Each method sends one analytics event through StatUtils.logEvent under the id "main", its value
 * naming the control that was used; nothing is stored between calls.
 */
package com.nordetix.doubleexposure.utils;

import android.content.Context;

/**
 * Analytics events of the main screens' menus.
 */
public class ActivityUtils {

    public static void trackAppListClick(Context context) {
        StatUtils.logEvent(context, "main", "app_list");
    }

    public static void trackMoreAppsClick(Context context) {
        StatUtils.logEvent(context, "main", "more_apps");
    }

    public static void trackDrawerToggle(Context context) {
        StatUtils.logEvent(context, "main", "drawer");
    }
}
