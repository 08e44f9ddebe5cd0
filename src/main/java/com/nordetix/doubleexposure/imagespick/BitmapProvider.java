package com.nordetix.doubleexposure.imagespick;

import android.graphics.drawable.BitmapDrawable;

import java.util.List;
import java.util.Map;

/**
 * Hands the selected photos, and their loaded bitmaps by path, to the fragments of the screen.
 */
public interface BitmapProvider {
    Map<String, BitmapDrawable> getBitmapCache();

    List<String> getSelectedPaths();
}
