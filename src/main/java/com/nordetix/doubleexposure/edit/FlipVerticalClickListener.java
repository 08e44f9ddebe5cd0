package com.nordetix.doubleexposure.edit;

import android.view.View;

import com.nordetix.doubleexposure.R;

/**
 * Block tools: mirror the photo top to bottom, as the transform bar's button does.
 */
class FlipVerticalClickListener implements View.OnClickListener {
    private final EditActivity activity;

    FlipVerticalClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissToolPopup();
        activity.onClick(activity.findViewById(R.id.flip_vertical_button));
    }
}
