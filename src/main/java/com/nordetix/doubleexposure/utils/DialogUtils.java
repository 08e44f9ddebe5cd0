/*
 * Builds the app's alert dialogs: some are shown at once, and others are returned unshown so the
 * caller decides when to show them. Button listeners finish the activity, open this app's store
 * page through AppConfigUtil.openAppPage, record the rate choice in SharedPreferences, or click
 * one of the activity's share buttons; a null listener just dismisses.
 */
package com.nordetix.doubleexposure.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.nordetix.common.utils.AppConfigUtil;
import com.nordetix.doubleexposure.R;

/**
 * The app's small dialogs.
 */
public class DialogUtils {

    /**
     * No usable storage: the app cannot work, so OK closes the screen.
     */
    public static void showDialog(final Activity activity) {
        // Not cancelable, so Back cannot dismiss it; the only way out is OK, which finishes the
        // activity.
        new AlertDialog.Builder(activity).setMessage(R.string.no_sdcard).setCancelable(false)
                .setPositiveButton(R.string.core_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                }).show();
    }

    /**
     * The message is formatted with the app name; the follow button opens the page of this app's
     * own package, and Cancel only dismisses.
     */
    public static void showFollowDialog(final Context context) {
        new AlertDialog.Builder(context).setTitle(R.string.core_follow_title)
                .setMessage(context.getString(R.string.core_follow_message, context.getString(R.string.app_name)))
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.core_follow_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppConfigUtil.openAppPage(context, context.getPackageName());
                    }
                }).show();
    }

    /**
     * Informational only: OK has no listener and just dismisses.
     */
    public static void showPremiumDialog(Context context) {
        new AlertDialog.Builder(context).setTitle(R.string.core_premium_title)
                .setMessage(R.string.core_premium_message).setPositiveButton(R.string.core_ok, null).show();
    }

    /**
     * The rate prompt. Rating or refusing sets "type" in EvaluationInfo, which stops the prompt;
     * later leaves it to come back.
     */
    public static AlertDialog createEvaluationDialog(final Activity activity) {
        // One listener serves all three buttons and tells them apart by which.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Later writes nothing, so the prompt may be shown again.
                if (which == DialogInterface.BUTTON_NEUTRAL) {
                    return;
                }
                // Both Rate now and Never store type 1; apply updates memory at once and writes
                // the file in the background.
                activity.getSharedPreferences("EvaluationInfo", Context.MODE_PRIVATE).edit().putInt("type", 1).apply();
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    AppConfigUtil.openAppPage(activity, activity.getPackageName());
                }
            }
        };
        // Created but not shown; the caller calls show().
        return new AlertDialog.Builder(activity).setTitle(R.string.core_rate_title)
                .setMessage(activity.getString(R.string.core_rate_message, activity.getString(R.string.app_name)))
                .setPositiveButton(R.string.core_rate_now, listener)
                .setNeutralButton(R.string.core_rate_later, listener)
                .setNegativeButton(R.string.core_rate_never, listener).create();
    }

    /**
     * Leave the editor without saving? Both buttons go to the listener.
     */
    public static AlertDialog createExitDialog(Activity activity, DialogInterface.OnClickListener listener) {
        // The dialog acts on neither button itself, so the caller's listener must check which for
        // BUTTON_POSITIVE or BUTTON_NEGATIVE.
        return new AlertDialog.Builder(activity).setMessage(R.string.dialog_exit_message)
                .setPositiveButton(R.string.dialog_exit_confirm, listener)
                .setNegativeButton(R.string.dialog_cancel, listener).create();
    }

    /**
     * Back in the editor with nothing saved: discarding closes the editor.
     */
    public static AlertDialog createBackDialog(final Activity activity) {
        // Cancel has no listener and only dismisses, so the activity stays open.
        return new AlertDialog.Builder(activity).setMessage(R.string.core_back_message)
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.core_discard, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                }).create();
    }

    /**
     * The editor's share menu: Instagram, Facebook or any app, each doing what the same button of
     * the editor's share panel does.
     */
    public static AlertDialog createMenuDialog(final Activity activity) {
        return new AlertDialog.Builder(activity).setTitle(R.string.core_share_title)
                .setItems(R.array.core_share_targets, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item positions 0, 1 and 2 map onto the three button ids, so
                        // core_share_targets must list exactly those targets in this order, and
                        // the activity's layout must hold all three views.
                        activity.findViewById(new int[]{R.id.instagram_button, R.id.facebook_button, R.id.share_other_button}[which]).performClick();
                    }
                }).create();
    }
}
