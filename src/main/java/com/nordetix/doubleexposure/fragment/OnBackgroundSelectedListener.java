package com.nordetix.doubleexposure.fragment;

import android.graphics.drawable.Drawable;

import com.nordetix.doubleexposure.bean.BackgroundCategory;

/**
 * Host of the background fragments: the collage background chosen, and which panel to show.
 */
public interface OnBackgroundSelectedListener {
    void onBackgroundColorChanged(int type, int color);

    void onBackgroundCategoryChanged(BackgroundCategory category);

    void onBackgroundDrawableChanged(boolean usePremiumFeature, Drawable drawable);

    void showBlankFragment(int backgroundCanvasType);

    void showDefaultFragment();
}
