// Stands in for the maker's activity tracker com.analytics.agent (not to be had): counts the
// screens' sessions through the served Umeng agent.
package com.analytics.agent;

import android.content.Context;

import com.stats.core.StatsAgent;

public class ActivityTracker {

    public static void onResume(Context context) {
        StatsAgent.onResume(context);
    }

    public static void onPause(Context context) {
        StatsAgent.onPause(context);
    }
}
