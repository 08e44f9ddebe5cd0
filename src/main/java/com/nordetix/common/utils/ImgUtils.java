/*
 * Turns an image uri into a file path. A file: uri gives its path directly. Any other uri is
 * queried through the content resolver for the media store's DATA column. scanFile hands a file on
 * to GalleryUtils.addToGallery.
 */
package com.nordetix.common.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class ImgUtils {

    /**
     * The file path of a file: or media-store content: uri, null when it has none.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // When the resolver returns no cursor, the result is null.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // A query with no rows gives null; the finally closes the cursor on every path.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public static void scanFile(Context context, File file) {
        GalleryUtils.addToGallery(context, file);
    }
}
