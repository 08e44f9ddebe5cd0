package com.bravaDex.filtergrid.activity;

/** After a block's filter: hide the progress, redraw. */
class PostUiRunnable implements Runnable {
	private final EditActivity activity;

	PostUiRunnable(EditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.hideLoading();
		if (activity.jigsawView != null) {
			activity.jigsawView.invalidate();
		}
	}
}
