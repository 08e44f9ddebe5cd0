// Stands in for the maker's activity tracker com.tracking.agent (not to be had): counts the
// screens' sessions through the served Umeng agent.
package com.tracking.agent;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class ActivityTracker {

    public static void onActivityResumed(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onActivityPaused(Context context) {
        MobclickAgent.onPause(context);
    }
}
