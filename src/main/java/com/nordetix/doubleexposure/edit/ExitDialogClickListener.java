package com.nordetix.doubleexposure.edit;

import android.content.DialogInterface;

/**
 * The exit dialog's confirm leaves the editor without saving.
 */
class ExitDialogClickListener implements DialogInterface.OnClickListener {
    private final EditActivity activity;

    ExitDialogClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.openPhotoEdit();
        }
    }
}
