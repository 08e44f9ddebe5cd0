package com.nordetix.common.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Window;

/**
 * App-level helpers of the shared library: store pages, other apps, dialogs, edition flags.
 */
public class AppConfigUtil {

    /**
     * Opens the store page of a package: the market app if there is one, else the web page.
     */
    public static void openAppPage(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            openUrl(context, "http://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    /** The store page, as openAppPage. */
    public static void openMarket(Context context, String packageName) {
        openAppPage(context, packageName);
    }

    /** The store page, as openAppPage. */
    public static void openDownloadPage(Context context, String packageName) {
        openAppPage(context, packageName);
    }

    private static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            openAppPage(context, packageName);
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * A promoted app: opened when installed, else its download link (or its store page).
     */
    public static void handleAdClick(Context context, String packageName, String downloadUrl) {
        if (isAppInstalled(context, packageName)) {
            launchApp(context, packageName);
        } else if (!TextUtils.isEmpty(downloadUrl)) {
            openUrl(context, downloadUrl);
        } else {
            openAppPage(context, packageName);
        }
    }

    /**
     * A dialog without title; the caller sets its content.
     */
    public static Dialog createDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    public static AlertDialog.Builder createDialogBuilder(Context context) {
        return new AlertDialog.Builder(context);
    }

    /**
     * The extended sticker sets are a paid extension; no purchase is made in this app, so off.
     */
    public static boolean isExtendEnabled(Context context) {
        return false;
    }

    /**
     * Special (preset-text) editions are other builds; this is the standard one.
     */
    public static boolean isSpecialEdition() {
        return false;
    }

    /**
     * The ad unit key to use for a configured key; keys are used as configured.
     */
    public static String resolveKey(Context context, String key) {
        return key;
    }

    /**
     * "width*height" of the screen in pixels.
     */
    public static String getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }
}
