/*
 * Stand-in for the cross-promotion SDK (com.nordetix.apps), which cannot be had: it loads and
 * reports nothing, so the app runs without it.
 */
package com.nordetix.apps.stats;

import android.content.Context;

/** Usage reports to the SDK's server: not sent. */
public class StatsReporter {

    public static void report(Context context, String source) {
    }

    public static void report(Context context, int type, int action, int count, long start, long end, String extra, String source) {
    }
}
