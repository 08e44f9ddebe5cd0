// Stands in for the maker's debug log com.debug.log (not to be had): writes the line to
// android.util.Log.
package com.debug.log;

import android.util.Log;

public class DebugLog {

    public static void print(String message) {
        Log.d("DebugLog", message);
    }
}
