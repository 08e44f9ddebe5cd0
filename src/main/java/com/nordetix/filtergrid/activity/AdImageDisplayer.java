/*
 * An image-loader displayer that just sets the loaded bitmap on the target view, with no
 * animation; the activity passed in is not kept.
 */
package com.nordetix.filtergrid.activity;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Shows the recommended app's cover and icon as loaded.
 */
class AdImageDisplayer implements BitmapDisplayer {
	AdImageDisplayer(OperationActivity activity) {
	}

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		// loadedFrom is ignored, so images from memory, disk or network all show the same way.
		imageAware.setImageBitmap(bitmap);
	}
}
