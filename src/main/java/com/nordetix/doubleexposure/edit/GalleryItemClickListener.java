package com.nordetix.doubleexposure.edit;

import android.view.View;

/**
 * The text popup's first item: pick the photo from the gallery.
 */
class GalleryItemClickListener implements View.OnClickListener {
    private final EditActivity activity;

    GalleryItemClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissTextPopup();
        activity.openImagePicker();
    }
}
