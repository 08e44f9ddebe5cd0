package com.nordetix.doubleexposure.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class BitmapDrawUtils {

    /**
     * Draws the watermark in the bottom-right corner, one fortieth of the width in from the edges.
     */
    public static void drawWatermark(Canvas canvas, Bitmap watermark) {
        int margin = canvas.getWidth() / 40;
        canvas.drawBitmap(watermark, canvas.getWidth() - watermark.getWidth() - margin,
                canvas.getHeight() - watermark.getHeight() - margin, null);
    }
}
