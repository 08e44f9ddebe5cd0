/*
 * decode starts a DecodeThread that calls back into run, so all the work happens on the worker and
 * results come back only as Handler messages. run opens the uri three times because each stream is
 * read once: first for bounds, then for pixels, then for EXIF orientation.
 */
package com.nordetix.image.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;

import com.nordetix.doubleexposure.utils.BitmapUtils;

import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Decodes an image uri on a worker thread into a bounded copy in a file. The handler then gets
 * the success code with arg1, arg2 = width and height as shown and obj = the rotation in degrees,
 * or the failure code.
 */
public class ImageDecodeRequest {

    private final Context context;
    private final Handler handler;
    private final int successWhat;
    private final int failureWhat;

    public ImageDecodeRequest(Context context, Handler handler, int successWhat, int failureWhat) {
        // Application context, so a job that outlives the calling screen does not hold on to it.
        this.context = context.getApplicationContext();
        this.handler = handler;
        this.successWhat = successWhat;
        this.failureWhat = failureWhat;
    }

    public void decode(Uri uri, String outputPath, int reqWidth, int reqHeight) {
        new DecodeThread(this, uri, outputPath, reqWidth, reqHeight).start();
    }

    final void run(Uri uri, String outputPath, int reqWidth, int reqHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass fills in only the dimensions; BitmapUtils.sample then works on these
            // same options with the requested size before the second decode uses them.
            options.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            BitmapUtils.sample(options, reqWidth, reqHeight);
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            in = context.getContentResolver().openInputStream(uri);
            int orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure-rotation EXIF values map to degrees; mirrored, missing or normal
            // orientations give 0.
            int rotation = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            in.close();
            FileOutputStream out = new FileOutputStream(outputPath);
            // The file is written unrotated; the receiver gets the rotation to apply itself.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            out.close();
            // At 90 or 270 degrees width and height swap, so a 400x300 decode is reported as 300
            // by 400.
            boolean turned = rotation % 180 != 0;
            handler.sendMessage(handler.obtainMessage(successWhat, turned ? bitmap.getHeight() : bitmap.getWidth(),
                    turned ? bitmap.getWidth() : bitmap.getHeight(), rotation));
            bitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(failureWhat);
        }
    }
}
