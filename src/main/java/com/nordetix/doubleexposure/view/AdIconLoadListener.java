package com.nordetix.doubleexposure.view;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Marks the icon image of WallPaperAdRelativeLayout as loaded and lets the layout check whether all are.
 */
public class AdIconLoadListener extends SimpleImageLoadingListener {
    private final WallPaperAdRelativeLayout layout;

    public AdIconLoadListener(WallPaperAdRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        layout.iconLoaded = true;
        layout.checkAllLoaded();
    }
}
