/*
 * Stand-in for the cross-promotion SDK (com.nordetix.apps), which cannot be had: it loads and
 * reports nothing, so the app runs without it.
 */
package com.nordetix.apps.helper;

import android.content.Context;

public class AppsHelper {

    public static void init(Context context) {
    }
}
