/*
 * Stand-in for the cross-promotion SDK (com.nordetix.apps), which cannot be had: it loads and
 * reports nothing, so the app runs without it.
 */
package com.nordetix.apps.manager;

import android.content.Context;

import com.nordetix.apps.bean.AppInfo;

public class AppRecommender {

    /** The app to recommend: none, so callers hide their slot. */
    public static AppInfo getRecommendedApp(Context context) {
        return null;
    }
}
