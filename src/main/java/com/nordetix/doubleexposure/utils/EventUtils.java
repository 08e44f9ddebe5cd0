/*
 * Logs one value, "diy", under the event id "inspire".
 */
package com.nordetix.doubleexposure.utils;

import android.content.Context;

public class EventUtils {

    public static void onDiyClick(Context context) {
        StatUtils.logEvent(context, "inspire", "diy");
    }
}
