package com.bravaDex.jigsaw.widget;

import android.graphics.Bitmap;

/** A tap on an image of a FreeImageView: its path, bitmap and the raw screen point. */
public interface FreeImageClickListener {
    void onFreeImageClick(String path, Bitmap bitmap, float rawX, float rawY);
}
