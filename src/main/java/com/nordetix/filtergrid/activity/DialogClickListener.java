/*
 * Handles the dialog's buttons: only the positive one opens a store details page, and the dialog
 * is dismissed whichever button was pressed.
 */
package com.nordetix.filtergrid.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The "app missing" dialog: "get" opens the store page of NoCrop.
 */
class DialogClickListener implements DialogInterface.OnClickListener {
	private final OperationActivity activity;

	DialogClickListener(OperationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			// startActivity throws when no app can open the store link; the error is printed and
			// the dialog still closes.
			try {
				activity.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=com.example.nocrop")));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		dialog.dismiss();
	}
}
