package com.nordetix.doubleexposure.edit;

import android.view.View;

/**
 * Block tools: mirror the photo left to right, as the transform bar's button does.
 */
class FlipHorizontalClickListener implements View.OnClickListener {
    private final EditActivity activity;

    FlipHorizontalClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissToolPopup();
        activity.onClick(activity.findViewById(2131755193));
    }
}
