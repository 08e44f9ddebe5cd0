/*
 * Builds the template for the editor's selected filter on a worker thread, then moves to the UI
 * thread to hide the loading indicator and either swap in the new template or report failure.
 */
package com.bravaDex.filtergrid.activity;

import com.bravaDex.jigsaw.model.JigsawTemplate2;

/**
 * Builds the template of the selected filter off the UI thread, then shows it (or fails).
 */
class LoadFilterThread extends Thread {
	private final EditActivity activity;

	LoadFilterThread(EditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			final JigsawTemplate2 template = activity.createTemplate(activity.selectedFilter);
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.hideLoading();
					// Skips the view change when the editor is already closing.
					if (!activity.isFinishing()) {
						activity.clearJigsaw();
						activity.addTemplateView(template);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.hideLoading();
					activity.onLoadFailed();
				}
			});
		}
	}
}
