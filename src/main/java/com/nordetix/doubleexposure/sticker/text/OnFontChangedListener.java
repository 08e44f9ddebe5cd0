package com.nordetix.doubleexposure.sticker.text;

import android.graphics.Typeface;

public interface OnFontChangedListener {
    /** A null name and path stand for the default font. */
    void onFontChanged(String name, String path, Typeface typeface);
}
