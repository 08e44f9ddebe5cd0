/*
 * Runs a chosen filter for the editor's selected block on a worker thread, then calls the editor's
 * postToUi after both success and failure.
 */
package com.bravaDex.filtergrid.activity;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.bravaDex.filtergrid.model.TemplateFactory;
import com.bravaDex.jigsaw.model.JigsawBlock;
import com.nordetix.filter.model.FilterResult;

/**
 * Puts the photo through the chosen filter for the selected block, off the UI thread.
 */
class ApplyFilterThread extends Thread {
	private final EditActivity activity;
	private final FilterResult filterResult;

	ApplyFilterThread(EditActivity activity, FilterResult filterResult) {
		this.activity = activity;
		this.filterResult = filterResult;
	}

	@Override
	public void run() {
		// Read only once, so a change of selection during the work doesn't redirect the result.
		JigsawBlock block = activity.selectedBlock;
		try {
			Bitmap result = filterResult.getBitmap();
			// A result without a bitmap, as MenuFragment sends, is rendered here from the photo
			// decoded at the block's size, with fractions cut off.
			if (result == null) {
				RectF bounds = block.getBounds();
				Bitmap photo = TemplateFactory.decode(activity.imagePath, (int) bounds.width(), (int) bounds.height());
				result = filterResult.getFilter().apply(activity, photo, true);
			}
			block.setBitmap(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.postToUi();
	}
}
