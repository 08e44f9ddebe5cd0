// Stands in for the maker's stats agent com.stats.core (not to be had): counts the screens'
// sessions (resume/pause) through the served Umeng agent.
package com.stats.core;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class StatsAgent {

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }
}
