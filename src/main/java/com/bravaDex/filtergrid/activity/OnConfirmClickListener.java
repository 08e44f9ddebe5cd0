package com.bravaDex.filtergrid.activity;

import android.view.View;

/** The editor's confirm button opens the share menu. */
class OnConfirmClickListener implements View.OnClickListener {
	private final EditActivity activity;

	OnConfirmClickListener(EditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onShareClicked();
	}
}
