/*
 * Keeps a File for a subfolder of the app's cache directory and makes that folder if it is absent.
 */
package com.nordetix.doubleexposure.utils.cache;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * The app's file cache folder (cache/files), created on construction.
 */
public class FileCache {
    private final File dir;

    public FileCache(Context context) throws IOException {
        dir = new File(context.getCacheDir(), "files");
        // isDirectory is checked first because mkdirs returns false for a folder that already
        // exists; a plain file with that name also ends in the exception.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
    }
}
