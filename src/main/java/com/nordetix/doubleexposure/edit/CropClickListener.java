package com.nordetix.doubleexposure.edit;

import android.view.View;

/**
 * Block tools: the move, scale, rotate and flip bars for this block's photo.
 */
class CropClickListener implements View.OnClickListener {
    private final EditActivity activity;

    CropClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissToolPopup();
        activity.hideAllPanels();
        activity.hideBottomLayout();
        activity.transformLayout.setVisibility(View.VISIBLE);
        activity.moveLayout.setVisibility(View.VISIBLE);
        activity.isTemplatePanelOpen = true;
    }
}
