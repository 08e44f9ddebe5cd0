/*
 * Immutable holder for one background choice: a preview given as both a path and a resource id,
 * the resource itself as both a path and an id, and a Drawable, all set once in the constructor.
 */
package com.nordetix.doubleexposure.bean;

import android.graphics.drawable.Drawable;

/**
 * 背景 bean
 *
 */
public class Background {

    private String previewPath;

    private int previewResId;

    private String resPath;

    private int resId;

    private Drawable background;

    public Background(String previewPath, int previewResId, String resPath, int resId, Drawable background) {
        this.previewPath = previewPath;
        this.previewResId = previewResId;
        this.resPath = resPath;
        this.resId = resId;
        this.background = background;
    }

    public Drawable getBackground() {
        return background;
    }

    public String getPreviewPath() {
        return previewPath;
    }

    public int getPreviewResId() {
        return previewResId;
    }

    public String getResPath() {
        return resPath;
    }

    public int getResId() {
        return resId;
    }
}
