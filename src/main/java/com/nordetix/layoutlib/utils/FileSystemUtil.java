/*
 * True only when the external storage state is exactly mounted.
 */
package com.nordetix.layoutlib.utils;

import android.os.Environment;

public class FileSystemUtil {

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
