/*
 * Tells whether an app of the given package is installed, by asking AppConfigUtil.isAppInstalled.
 */
package com.nordetix.doubleexposure.utils;

import android.content.Context;

import com.nordetix.common.utils.AppConfigUtil;

public class PluginUtils {

    public static boolean isInstalled(Context context, String packageName) {
        return AppConfigUtil.isAppInstalled(context, packageName);
    }
}
