/*
 * Writes error-level log lines under the single tag layoutlib.
 */
package com.nordetix.layoutlib.utils;

import android.util.Log;

public class LogUtil {

    public static void e(String message) {
        Log.e("layoutlib", message);
    }
}
