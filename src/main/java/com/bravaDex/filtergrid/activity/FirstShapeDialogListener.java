/*
 * Acts exactly like FirstEditDialogListener, dismissing its dialog on click, under a separate
 * type.
 */
package com.bravaDex.filtergrid.activity;

import android.app.Dialog;

/** Closes the first-shape tip. */
class FirstShapeDialogListener extends FirstEditDialogListener {
	FirstShapeDialogListener(EditActivity activity, Dialog dialog) {
		super(activity, dialog);
	}
}
