package com.example.rcplatform.myapplication.util;

import android.content.Context;
import android.util.Log;

/** The filter module's usage events; no analytics service is wired in, so they go to the log. */
public class FilterEventUtil {
    public static class FilterGrid {
        public static void eventClick(Context context, String name) {
            Log.i("FilterModuleEvent", name);
        }
    }
}
