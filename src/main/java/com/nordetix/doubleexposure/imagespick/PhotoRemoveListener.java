package com.nordetix.doubleexposure.imagespick;

import android.view.View;

/**
 * The delete button of a chosen photo: takes it out of the strip.
 */
public class PhotoRemoveListener implements View.OnClickListener {
    private final SelectedPhotosFragment fragment;
    private final String photoPath;
    private final View photoView;

    public PhotoRemoveListener(SelectedPhotosFragment fragment, String photoPath, View photoView) {
        this.fragment = fragment;
        this.photoPath = photoPath;
        this.photoView = photoView;
    }

    @Override
    public void onClick(View v) {
        fragment.removePhoto(photoPath, photoView);
    }
}
