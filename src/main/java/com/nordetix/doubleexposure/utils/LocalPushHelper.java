package com.nordetix.doubleexposure.utils;

import android.content.Context;

public class LocalPushHelper {

    /**
     * The app was opened from the local reminder.
     */
    public static void handleLocalPush(Context context) {
        StatUtils.logEvent(context, "push", "local_open");
    }
}
