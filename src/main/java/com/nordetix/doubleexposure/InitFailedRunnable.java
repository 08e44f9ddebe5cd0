package com.nordetix.doubleexposure;

import com.nordetix.doubleexposure.utils.DialogUtils;

/**
 * Tells the user that the app cannot start (no usable storage), as the old splash did.
 */
public class InitFailedRunnable implements Runnable {
    private final InitActivity activity;

    public InitFailedRunnable(InitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DialogUtils.showDialog(activity);
    }
}
