/*
 * Writes the box's state straight into the activity's useOriginalImage field on every change and
 * does nothing else.
 */
package com.nordetix.filtergrid.activity;

import android.widget.CompoundButton;

/**
 * The high-quality box: checked shares the original size.
 */
class CheckBoxListener implements CompoundButton.OnCheckedChangeListener {
	private final OperationActivity activity;

	CheckBoxListener(OperationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.useOriginalImage = isChecked;
	}
}
