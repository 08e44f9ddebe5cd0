package com.bravaDex.filtergrid.activity;

import android.view.View;

import com.nordetix.filtergridlibrary.R;

/**
 * Clicks on the title bar buttons of BaseActivity: close goes back.
 */
class ActionBarClickListener implements View.OnClickListener {
	private final BaseActivity activity;

	ActionBarClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ib_close) {
			activity.onBackClicked();
		}
	}
}
