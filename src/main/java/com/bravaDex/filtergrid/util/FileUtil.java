package com.bravaDex.filtergrid.util;

import android.os.Environment;

import java.io.File;

/**
 * Working files of the filter grid under external storage.
 */
public class FileUtil {
    private static File dir(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), "FilterGrid/" + name);
        dir.mkdirs();
        return dir;
    }

    /** A new file path for a decoded or cropped image. */
    public static String createDefaultPath() {
        return new File(dir(".temp"), System.nanoTime() + ".jpg").getAbsolutePath();
    }

    /** Where the camera writes its photo; "" when no external storage is mounted. */
    public static String getCameraOutputPath() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return "";
        }
        return new File(dir(".camera"), "camera.jpg").getAbsolutePath();
    }
}
