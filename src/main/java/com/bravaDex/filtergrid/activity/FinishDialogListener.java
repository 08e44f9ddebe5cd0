/*
 * Handles the leave-editor confirmation: every button closes the dialog, and only the positive one
 * saves and finishes the editor; HomeDialogListener reuses this.
 */
package com.bravaDex.filtergrid.activity;

import android.content.DialogInterface;

/** "Leave the editor?": confirm leaves, cancel stays. */
class FinishDialogListener implements DialogInterface.OnClickListener {
	private final EditActivity activity;

	FinishDialogListener(EditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (which == DialogInterface.BUTTON_POSITIVE) {
			activity.saveAndFinish();
		}
	}
}
