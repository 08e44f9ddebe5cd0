package com.bravaDex.filtergrid.stats;

import android.content.Context;
import android.util.Log;

/**
 * The app's usage events. No analytics service is wired in, so events go to the log.
 */
public class StatsHelper {
    public static void log(Context context, String event) {
        Log.i("FilterGridStats", event);
    }

    public static void onAppListOpened(Context context) {
        log(context, "app_list_opened");
    }
}
