/*
 * Writes debug messages to the Android log under tag "ad".
 */
package com.nordetix.ad.util;

import android.util.Log;

public class Logger {
    public static void log(String message) {
        Log.d("ad", message);
    }
}
