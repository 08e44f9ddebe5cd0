package com.nordetix.common.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

public class GalleryUtils {

    /**
     * Has the media store index the file, so galleries show it.
     */
    public static void addToGallery(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
