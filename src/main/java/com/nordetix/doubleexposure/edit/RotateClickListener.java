package com.nordetix.doubleexposure.edit;

import android.view.View;

import com.nordetix.doubleexposure.R;

/**
 * Block tools: turn the photo by 90 degrees, as the transform bar's button does.
 */
class RotateClickListener implements View.OnClickListener {
    private final EditActivity activity;

    RotateClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissToolPopup();
        activity.onClick(activity.findViewById(R.id.rotate_button));
    }
}
