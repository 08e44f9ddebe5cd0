/*
 * Decodes the watermark drawable on each call and paints it onto the given canvas, inset from the
 * bottom-right corner by a fiftieth of the canvas width.
 */
package com.bravaDex.filtergrid.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.nordetix.filtergridlibrary.R;

/**
 * Draws the watermark image in the bottom-right corner, a quarter of the canvas wide.
 */
public class WatermarkDrawer {
    public static void draw(Context context, Canvas canvas) {
        Bitmap mark = BitmapFactory.decodeResource(context.getResources(), R.drawable.watermark);
        if (mark == null) {
            return;
        }
        int w = canvas.getWidth() / 4;
        // Height keeps the mark's aspect ratio: a 1000-wide canvas and a 200x100 mark give w 250,
        // h 125 and a margin of 20.
        int h = w * mark.getHeight() / mark.getWidth();
        int margin = canvas.getWidth() / 50;
        Bitmap scaled = Bitmap.createScaledBitmap(mark, w, h, true);
        canvas.drawBitmap(scaled, canvas.getWidth() - w - margin, canvas.getHeight() - h - margin, null);
    }
}
