package com.nordetix.layoutlib;

import android.os.Environment;

import java.io.File;

/**
 * Folders of the library. ZIP_CACHE_DIR (unzipped packs) and PHOTO_SAVE_DIR follow the registered
 * MainInterface; TEMP_PATH holds camera shots.
 */
public class ConstantLayoutLib {
    public static final String ROOT = new File(Environment.getExternalStorageDirectory(), ".layoutlib").getPath();
    public static String ZIP_CACHE_DIR = ROOT + "/zip";
    public static String PHOTO_SAVE_DIR = ROOT + "/photo";
    public static String TEMP_PATH = ROOT + "/temp";
}
