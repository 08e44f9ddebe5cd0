package com.nordetix.doubleexposure.boarder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * A plain frame: a stroke of one colour along the edges. Width 0 or a transparent colour draws
 * nothing.
 */
public class ColorBoarder extends BoarderInfo {

    private int width;
    private int color;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorBoarder(int width, int color, int resId) {
        super(null, resId);
        this.width = width;
        this.color = color;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public void draw(Context context, Canvas canvas, Rect rect) {
        if (width > 0 && color != 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(width * 2);
            paint.setColor(color);
            canvas.drawRect(rect, paint);
        }
    }
}
