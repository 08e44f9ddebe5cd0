/*
 * Both methods pass their arguments straight to AppConfigUtil and return its result unchanged, so
 * their behaviour is whatever AppConfigUtil does.
 */
package com.nordetix.common.utils;

import android.app.AlertDialog;
import android.content.Context;

public class AppUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        return AppConfigUtil.isAppInstalled(context, packageName);
    }

    public static AlertDialog.Builder createDialogBuilder(Context context) {
        return AppConfigUtil.createDialogBuilder(context);
    }
}
