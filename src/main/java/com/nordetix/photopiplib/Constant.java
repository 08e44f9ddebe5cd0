package com.nordetix.photopiplib;

import android.os.Environment;

import java.io.File;

/** Folders of the PIP editor (the pack folder and photo folder come from its caller) and the saved size. */
public class Constant {
    private static final String ROOT = new File(Environment.getExternalStorageDirectory(), ".photopip").getPath();
    public static String ZIP_CACHE_DIR = ROOT + "/zip";
    public static String PHOTO_SAVE_DIR = ROOT + "/photo";
    public static String TEMP_IMAGELOAD_PATH = ROOT + "/imageload";
    public static String AFINAL_CACHE_DIR = ROOT + "/afinal";
    public static String TEMP_PATH = ROOT + "/temp";
    /** The side of the saved square photo, in pixels ("savesize"). */
    public static int SPAWIDTH = 1080;
}
