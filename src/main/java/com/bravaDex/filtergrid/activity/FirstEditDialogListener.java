/*
 * Dismisses the dialog passed in whenever the view it is set on is clicked;
 * FirstShapeDialogListener inherits this.
 */
package com.bravaDex.filtergrid.activity;

import android.app.Dialog;
import android.view.View;

/** Closes the first-edit tip. */
class FirstEditDialogListener implements View.OnClickListener {
	private final Dialog dialog;

	FirstEditDialogListener(EditActivity activity, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
