package com.nordetix.doubleexposure.boarder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A photo frame: a drawable stretched over the whole canvas, on top of the collage.
 */
public class BoarderInfo {

    private String name;
    private int resId;
    private Drawable drawable;

    public BoarderInfo(String name, int resId) {
        this.name = name;
        this.resId = resId;
    }

    public String getName() {
        return name;
    }

    public void draw(Context context, Canvas canvas, Rect rect) {
        if (drawable == null && resId != 0) {
            drawable = context.getResources().getDrawable(resId);
        }
        if (drawable != null) {
            drawable.setBounds(rect);
            drawable.draw(canvas);
        }
    }

    /**
     * The frame is drawn to the view's bounds on every draw, so a new image needs nothing here.
     */
    public void onImageChanged() {
    }

    public void release() {
        drawable = null;
    }
}
