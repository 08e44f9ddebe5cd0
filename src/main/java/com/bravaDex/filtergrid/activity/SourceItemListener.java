/*
 * Maps the image-source dialog's choice to ImagePickActivity: index 0 opens the gallery and any
 * other index opens the camera.
 */
package com.bravaDex.filtergrid.activity;

import android.content.DialogInterface;

/**
 * Items of R.array.image_sources: 0 gallery, 1 camera.
 */
class SourceItemListener implements DialogInterface.OnClickListener {
	private final ImagePickActivity activity;

	SourceItemListener(ImagePickActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			activity.pickFromGallery();
		} else {
			activity.captureFromCamera();
		}
	}
}
