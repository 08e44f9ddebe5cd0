/*
 * Reads the uri twice, first for the size only and then for the sampled pixels; any failure along
 * the way returns null.
 */
package com.example.rcplatform.myapplication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

/**
 * Decodes a photo from a uri, sampled down so neither side is much over maxWidth x maxHeight.
 */
public class BitmapDecoder {
    public static Bitmap decoderBitmap(Context context, Uri uri, int maxWidth, int maxHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            // Doubles the sample size until each side is at most twice its limit: a 4000x3000
            // photo with 1000x1000 limits stops at 2, giving 2000x1500.
            while (options.outWidth / options.inSampleSize > maxWidth * 2
                    || options.outHeight / options.inSampleSize > maxHeight * 2) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            // Opens a fresh stream because the bounds pass consumed the first one.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            return null;
        }
    }
}
