package com.nordetix.doubleexposure.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Analytics events of the app (Umeng): an event id and a value.
 */
public class StatUtils {

    public static void logEvent(Context context, String eventId, String value) {
        MobclickAgent.onEvent(context, eventId, value);
    }

    /**
     * How many photos a saved collage holds.
     */
    public static void logPhotoCount(Context context, int count) {
        logEvent(context, "edit_save", "photo_count_" + count);
    }
}
