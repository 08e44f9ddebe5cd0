/*
 * Logs one analytics event, id "edit" with value "save_menu", through StatUtils.
 */
package com.nordetix.doubleexposure.utils;

import android.content.Context;

public class SaveEventUtils {

    public static void logSaveMenu(Context context) {
        StatUtils.logEvent(context, "edit", "save_menu");
    }
}
