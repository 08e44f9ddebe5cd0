package com.nordetix.layoutlib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.nordetix.common.utils.ImgUtils;
import com.nordetix.core.util.FileUtils;

import java.io.File;

/** Photo files, handed on to the app's own helpers (also known as moreapp.util.RCImageUtils). */
public class RCImageUtils {

    public static String getRealPath(Context context, Uri uri) {
        return FileUtils.getFilePath(context, uri);
    }

    public static int getImageAngle(String path) {
        return FileUtils.getOrientation(path);
    }

    public static Bitmap decodeSampledBitmapFromFile(String path, int width, int height, int angle) {
        return FileUtils.decodeBitmap(path, width, height, angle);
    }

    /** Lets the gallery see a saved photo. */
    public static void notifyAlbumInsertToContentProvider(Context context, File file) {
        ImgUtils.scanFile(context, file);
    }
}
