/*
 * Writes a bitmap as a JPEG at quality 95 to a timestamped file in the PIP save folder, tells the
 * gallery about it and returns a file URI, or null if the write fails.
 */
package com.nordetix.photopiplib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.nordetix.layoutlib.utils.RCImageUtils;
import com.nordetix.photopiplib.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class ImageUtils {

    /** Saves the picture as a JPEG in Constant.PHOTO_SAVE_DIR and shows it to the gallery; null on failure. */
    public static Uri saveBitmap2Album(Context context, Bitmap bitmap) {
        File folder = new File(Constant.PHOTO_SAVE_DIR);
        folder.mkdirs();
        File file = new File(folder, "PIP_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)) {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        // The gallery is told only after the stream has closed and compress has reported success.
        RCImageUtils.notifyAlbumInsertToContentProvider(context, file);
        return Uri.fromFile(file);
    }
}
