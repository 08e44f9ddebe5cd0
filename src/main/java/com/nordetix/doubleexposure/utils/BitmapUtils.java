package com.nordetix.doubleexposure.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.nordetix.core.util.FileUtils;

/**
 * Decoding photos at the size they are shown at, and flipping them.
 */
public class BitmapUtils {
    private static BitmapUtils instance;

    public static synchronized BitmapUtils getInstance(Context context) {
        if (instance == null) {
            instance = new BitmapUtils();
        }
        return instance;
    }

    /**
     * Decode options whose sample size is the largest power of two that keeps the image at least
     * width x height (e.g. 4000x3000 for 300x300 gives 8: 500x375).
     */
    public static BitmapFactory.Options getSampledOptions(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return sample(options, width, height);
    }

    /**
     * Turns options holding decoded bounds into ones decoding at that sample size.
     */
    public static BitmapFactory.Options sample(BitmapFactory.Options options, int width, int height) {
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return options;
    }

    /**
     * The photo sampled for width x height and turned upright by its EXIF orientation; null when
     * the file is no image.
     */
    public static Bitmap decodeBitmap(String path, int width, int height) {
        return FileUtils.decodeBitmap(path, width, height, FileUtils.getOrientation(path));
    }

    /**
     * A mirrored copy: direction 0 flips left-right, 1 top-bottom.
     */
    public Bitmap flipBitmap(Bitmap bitmap, int direction) {
        Matrix matrix = new Matrix();
        if (direction == 0) {
            matrix.postScale(-1, 1);
        } else {
            matrix.postScale(1, -1);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
