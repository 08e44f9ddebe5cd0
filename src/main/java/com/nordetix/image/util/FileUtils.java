package com.nordetix.image.util;

import android.graphics.Bitmap;

/**
 * Decoding of image files at a bounded size.
 */
public class FileUtils {

    /**
     * The file sampled down towards the requested size and turned by the given degrees; null when
     * it cannot be read.
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight, int rotation) {
        return com.nordetix.core.util.FileUtils.decodeBitmap(path, reqWidth, reqHeight, rotation);
    }
}
