/*
 * Each method sends one fixed or caller-built value through StatUtils.logEvent, tab clicks under
 * "edit" and saved-collage details under "edit_save"; the class keeps no state, so calls may come
 * in any order.
 */
package com.nordetix.doubleexposure.utils;

import android.content.Context;

/**
 * Analytics events of the collage editor's tabs and of what a saved collage used.
 */
public class BoarderUtils {
    /**
     * EditEventUtils and SaveEventUtils also use the id "edit", so their values share this event
     * id.
     */
    private static final String EDIT = "edit";
    private static final String SAVE = "edit_save";

    public static void logAddImageMenu(Context context) {
        StatUtils.logEvent(context, EDIT, "add_image_menu");
    }

    public static void logBorderTab(Context context) {
        StatUtils.logEvent(context, EDIT, "border_tab");
    }

    public static void logBackgroundTab(Context context) {
        StatUtils.logEvent(context, EDIT, "background_tab");
    }

    public static void logFilterTab(Context context) {
        StatUtils.logEvent(context, EDIT, "filter_tab");
    }

    public static void logFrameTab(Context context) {
        StatUtils.logEvent(context, EDIT, "frame_tab");
    }

    public static void logTextClick(Context context) {
        StatUtils.logEvent(context, EDIT, "text");
    }

    public static void logStickerClick(Context context) {
        StatUtils.logEvent(context, EDIT, "sticker");
    }

    /**
     * The detail is sent as given, with no prefix, unlike the ratio and background values below.
     */
    public static void logSaveDetail(Context context, String detail) {
        StatUtils.logEvent(context, SAVE, detail);
    }

    /**
     * A ratio "4x3", for example, is logged as "ratio_4x3".
     */
    public static void logSavedRatio(Context context, String ratio) {
        StatUtils.logEvent(context, SAVE, "ratio_" + ratio);
    }

    public static void logDefaultBackground(Context context) {
        StatUtils.logEvent(context, SAVE, "background_default");
    }

    public static void logColorBackground(Context context) {
        StatUtils.logEvent(context, SAVE, "background_color");
    }

    /**
     * A category "wood", for example, is logged as "background_wood".
     */
    public static void logBackgroundCategory(Context context, String category) {
        StatUtils.logEvent(context, SAVE, "background_" + category);
    }
}
