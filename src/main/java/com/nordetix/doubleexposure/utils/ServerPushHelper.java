package com.nordetix.doubleexposure.utils;

import android.content.Context;

public class ServerPushHelper {

    /**
     * The app was opened from a server push.
     */
    public static void handleServerPush(Context context) {
        StatUtils.logEvent(context, "push", "server_open");
    }
}
