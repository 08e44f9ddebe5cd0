package com.nordetix.doubleexposure.edit;

import android.view.View;

/**
 * Block tools: take this block's photo out of the collage; templates follow the new count.
 */
class RemoveImageClickListener implements View.OnClickListener {
    private final EditActivity activity;

    RemoveImageClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissToolPopup();
        if (activity.selectedBlock != null && !activity.selectedBlock.isEmpty()) {
            activity.updateImagePaths(activity.selectedBlock.getImagePath(), false);
        }
    }
}
