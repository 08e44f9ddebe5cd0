package com.nordetix.commenratedialoglib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the rate dialog remembers: how often its screens opened, and per entry point (main, or the
 * saved-photo share) whether the user rated (never again) or chose later (again after
 * SHOW_INTERVAL more openings).
 */
public class SendPreferenceLib {
    static final int SHOW_INTERVAL = 3;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("comment_rate_dialog", Context.MODE_PRIVATE);
    }

    public static void addStartTime(Context context) {
        prefs(context).edit().putInt("start_time", prefs(context).getInt("start_time", 0) + 1).apply();
    }

    public static boolean isCoundShowDialog(Context context) {
        SharedPreferences prefs = prefs(context);
        return !prefs.getBoolean("never", false)
                && prefs.getInt("start_time", 0) >= prefs.getInt("later_time", 0) + SHOW_INTERVAL;
    }

    public static void setCommentDialogNeverShow(Context context) {
        prefs(context).edit().putBoolean("never", true).apply();
    }

    public static void setCommentDialogLaterShow(Context context) {
        prefs(context).edit().putInt("later_time", prefs(context).getInt("start_time", 0)).apply();
    }

    public static void setShareSaveDialogCommentDialogNeverShow(Context context) {
        prefs(context).edit().putBoolean("share_never", true).apply();
    }

    public static void setShareSaveDialogCommentDialogLaterShow(Context context) {
        prefs(context).edit().putInt("share_later_time", prefs(context).getInt("start_time", 0)).apply();
    }
}
