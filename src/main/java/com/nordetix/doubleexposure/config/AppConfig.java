package com.nordetix.doubleexposure.config;

import android.os.Environment;

import java.io.File;

/**
 * The app's folders on external storage, and a few app-wide settings.
 */
public class AppConfig {
    public static final String ROOT_PATH = new File(Environment.getExternalStorageDirectory(), "DoubleExposure").getAbsolutePath() + "/";
    /** Saved works. */
    public static final String SAVE_PATH = ROOT_PATH;
    /** Downloaded works of the inspire feed. */
    public static final String DOWNLOAD_DIR = ROOT_PATH + ".download/";
    public static final String DROPBOX_CACHE_PATH = ROOT_PATH + ".dropbox/";
    public static final String PLUGIN_CACHE_PATH = ROOT_PATH + ".plugin/";
    /** Scratch image, deleted when the main screen closes. */
    public static final String tempFilePath = ROOT_PATH + ".temp";
    /** Camera shots. */
    public static final String CAMERA_DIR = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").getAbsolutePath();
    /** Templates on one page of the template grid. */
    public static int pageSize = 8;
    public static boolean isAppStarted = false;

    /**
     * Creates the folders.
     */
    public static void init() {
        for (String path : new String[]{SAVE_PATH, DOWNLOAD_DIR, DROPBOX_CACHE_PATH, PLUGIN_CACHE_PATH, CAMERA_DIR}) {
            new File(path).mkdirs();
        }
    }
}
