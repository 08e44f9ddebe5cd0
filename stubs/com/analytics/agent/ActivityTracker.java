// Stands in for the maker's activity tracker com.analytics.agent (not to be had): counts the
// screens' sessions through the served Umeng agent.
package com.analytics.agent;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class ActivityTracker {

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }
}
