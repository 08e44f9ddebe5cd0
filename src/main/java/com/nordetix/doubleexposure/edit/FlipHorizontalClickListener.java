package com.nordetix.doubleexposure.edit;

import android.view.View;

import com.nordetix.doubleexposure.R;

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
        activity.onClick(activity.findViewById(R.id.flip_horizontal_button));
    }
}
