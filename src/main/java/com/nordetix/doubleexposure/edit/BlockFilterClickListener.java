package com.nordetix.doubleexposure.edit;

import android.view.View;

/**
 * Block tools: the filter strip for this block only, with its close button.
 */
class BlockFilterClickListener implements View.OnClickListener {
    private final EditActivity activity;

    BlockFilterClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissToolPopup();
        activity.hideAllPanels();
        activity.hideBottomLayout();
        activity.filterAdapter.setBlockMode(true);
        activity.filterAdapter.notifyDataSetChanged();
        activity.filterLayout.setVisibility(View.VISIBLE);
        activity.filterCloseButton.setVisibility(View.VISIBLE);
        activity.isTemplatePanelOpen = true;
    }
}
