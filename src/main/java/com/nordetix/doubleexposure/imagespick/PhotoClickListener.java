package com.nordetix.doubleexposure.imagespick;

import android.util.Log;
import android.view.View;

/**
 * A tap on a chosen photo in the strip; removing goes through its delete button.
 */
public class PhotoClickListener implements View.OnClickListener {
    private final SelectedPhotosFragment fragment;
    private final String photoPath;

    public PhotoClickListener(SelectedPhotosFragment fragment, String photoPath) {
        this.fragment = fragment;
        this.photoPath = photoPath;
    }

    @Override
    public void onClick(View v) {
        Log.i("SelectedPhotosFragment", "photo " + fragment.selectedPaths.indexOf(photoPath) + ": " + photoPath);
    }
}
