/*
 * Stand-in for the cross-promotion SDK (com.nordetix.apps), which cannot be had: it loads and
 * reports nothing, so the app runs without it.
 */
package com.nordetix.apps;

import android.content.Context;

public class AppsManager {

    private static final AppsManager INSTANCE = new AppsManager();

    public static AppsManager getInstance(Context context) {
        return INSTANCE;
    }

    /** Updates the promoted app list: there is none. */
    public void update() {
    }
}
