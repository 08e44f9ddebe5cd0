package com.nordetix.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import com.nordetix.common.utils.ImgUtils;
import com.nordetix.doubleexposure.utils.BitmapUtils;

import java.io.IOException;

/**
 * Photo files: the path behind a uri, the EXIF orientation, decoding upright at a size.
 */
public class FileUtils {

    public static String getFilePath(Context context, Uri uri) {
        return ImgUtils.getPathFromUri(context, uri);
    }

    /**
     * The clockwise turn in degrees that makes the photo upright (0 without EXIF data).
     */
    public static int getOrientation(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The photo sampled for width x height and turned by orientation degrees; null when the file
     * is no image.
     */
    public static Bitmap decodeBitmap(String path, int width, int height, int orientation) {
        Bitmap bitmap = BitmapFactory.decodeFile(path, BitmapUtils.getSampledOptions(path, width, height));
        if (bitmap == null || orientation % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(orientation);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        bitmap.recycle();
        return rotated;
    }
}
