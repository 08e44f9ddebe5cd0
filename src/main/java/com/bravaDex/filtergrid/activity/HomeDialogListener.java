package com.bravaDex.filtergrid.activity;

/** "Back to home?": confirm leaves, cancel stays. */
class HomeDialogListener extends FinishDialogListener {
	HomeDialogListener(EditActivity activity) {
		super(activity);
	}
}
