package com.nordetix.doubleexposure.edit;

import android.view.ViewTreeObserver;

/**
 * Sizes the canvas once the bottom bar has its height, then stops listening.
 */
class BottomLayoutGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final EditActivity activity;

    BottomLayoutGlobalLayoutListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        if (activity.bottomLayout.getMeasuredHeight() > 0) {
            activity.bottomLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            activity.applyResolutionLayout(activity.resolution, activity.aspectRatio);
        }
    }
}
