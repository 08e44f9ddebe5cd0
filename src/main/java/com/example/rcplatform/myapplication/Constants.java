package com.example.rcplatform.myapplication;

import android.content.Context;

/**
 * Paths and sizes of the filter module, set by FilterModuleManager.init.
 */
public class Constants {
    /** The folder of downloaded filter zips and their unzipped folders, ending in "/". */
    public static String FILTER_SAVE_PATH;
    public static int SCREEN_WIDTH;
    /** The longest side a photo is decoded to. */
    public static int TARGET_DIMENSION_LONG = 2048;

    public static void initConstants(Context context) {
        SCREEN_WIDTH = context.getResources().getDisplayMetrics().widthPixels;
    }
}
