package com.nordetix.nocrop.jigsaw.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;

/**
 * Centre-crop fit: the matrix that turns a bitmap by the given degrees, then scales it to cover
 * the rect and centres it there.
 */
public class BitmapFitMatrix {

    public static Matrix createMatrix(Bitmap bitmap, Rect dst, int degrees) {
        Matrix matrix = new Matrix();
        if (bitmap == null) {
            return matrix;
        }
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        matrix.postRotate(degrees, w / 2f, h / 2f);
        if (degrees % 180 != 0) {
            float t = w;
            w = h;
            h = t;
        }
        float scale = Math.max(dst.width() / w, dst.height() / h);
        float[] center = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
        matrix.mapPoints(center);
        matrix.postScale(scale, scale, center[0], center[1]);
        matrix.postTranslate(dst.exactCenterX() - center[0], dst.exactCenterY() - center[1]);
        return matrix;
    }
}
