/*
 * Adds a waiting dialog to the layoutlib base screen; the dialog is created on its first show and
 * reused after that.
 */
package com.nordetix.photopiplib.activitys;

import android.app.ProgressDialog;

/** The library's base screen with a waiting dialog. */
public abstract class BaseActivity extends com.nordetix.layoutlib.activitys.BaseActivity {
    private ProgressDialog waitingDialog;

    protected void showWaitingDialog() {
        if (waitingDialog == null) {
            waitingDialog = new ProgressDialog(this);
            // It is not cancelable, so back or an outside tap cannot close it; only
            // dismissWaitingDialog does.
            waitingDialog.setCancelable(false);
        }
        waitingDialog.show();
    }

    protected void dismissWaitingDialog() {
        // Calling this before any show, or twice, does nothing.
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }
}
