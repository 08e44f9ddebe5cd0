package com.nordetix.photopiplib.manager;

import android.graphics.Bitmap;
import android.graphics.RectF;

/** One layer of a PIP picture: a picture file drawn into a part of the square (fractions). */
public class OperateBase {
    public static final int TYPE_BLUR = 0;
    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_FRAME = 2;

    public final int type;
    public final String path;
    public final RectF rect;
    public Bitmap bitmap;

    public OperateBase(int type, String path, RectF rect) {
        this.type = type;
        this.path = path;
        this.rect = rect;
    }
}
