/*
 * Each method logs one value under the event id "edit" through StatUtils.logEvent; the class keeps
 * no state.
 */
package com.nordetix.doubleexposure.utils;

import android.content.Context;

/**
 * Analytics events of the collage editor's save, share and exit.
 */
public class EditEventUtils {
    /**
     * Same id as the tab events of BoarderUtils and the save-menu event of SaveEventUtils, so all
     * these values are counted under one event id.
     */
    private static final String EDIT = "edit";

    public static void logExit(Context context) {
        StatUtils.logEvent(context, EDIT, "exit");
    }

    public static void logSave(Context context) {
        StatUtils.logEvent(context, EDIT, "save");
    }

    public static void logShareInstagram(Context context) {
        StatUtils.logEvent(context, EDIT, "share_instagram");
    }

    public static void logShareFacebook(Context context) {
        StatUtils.logEvent(context, EDIT, "share_facebook");
    }

    public static void logShareOther(Context context) {
        StatUtils.logEvent(context, EDIT, "share_other");
    }

    /**
     * Watermark on and off are logged as two separate values, not as one value with a flag.
     */
    public static void logWatermarkOn(Context context) {
        StatUtils.logEvent(context, EDIT, "watermark_on");
    }

    public static void logWatermarkOff(Context context) {
        StatUtils.logEvent(context, EDIT, "watermark_off");
    }
}
