/*
 * File helpers of the module for making folders, saving JPEGs and emptying a folder. init keeps
 * the application context rather than the caller's.
 */
package com.example.rcplatform.myapplication.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileUtil {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static void createFolder(String path) {
        new File(path).mkdirs();
    }

    public static void saveBitmap(Bitmap bitmap, String path) throws IOException {
        new File(path).getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(path)) {
            // JPEG at quality 95 out of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
    }

    public static void deleteFolderContent(String path) {
        // listFiles gives null when the path is missing or is not a folder. Only direct children
        // are deleted; a non-empty subfolder stays because File.delete refuses it.
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
