// Stands in for the maker's log agent com.log.core (not to be had): writes the line to
// android.util.Log.
package com.log.core;

import android.util.Log;

public class Logger {

    public static void log(String message) {
        Log.i("Logger", message);
    }
}
