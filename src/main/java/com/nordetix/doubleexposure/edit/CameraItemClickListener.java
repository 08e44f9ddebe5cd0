package com.nordetix.doubleexposure.edit;

import android.view.View;

/**
 * The text popup's second item: take the photo with the camera.
 */
class CameraItemClickListener implements View.OnClickListener {
    private final EditActivity activity;

    CameraItemClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissTextPopup();
        activity.openCamera();
    }
}
