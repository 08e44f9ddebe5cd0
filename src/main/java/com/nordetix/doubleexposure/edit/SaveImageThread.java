/*
 * Runs the activity's composite-image save, with the true flag, on its own thread.
 */
package com.nordetix.doubleexposure.edit;

class SaveImageThread extends Thread {
    private final EditActivity activity;

    SaveImageThread(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.saveCompositeImage(true);
    }
}
