package com.nordetix.doubleexposure;

import android.content.Context;

/**
 * Background work of the old splash: stores the canvas resolution the editor reads and fills the
 * template table of that resolution from the bundled list, as the start chain's LoadThread does.
 */
public class SplashInitThread extends Thread {
    private final Context context;

    public SplashInitThread(SplashActivity_bak activity) {
        this.context = activity.getApplicationContext();
    }

    @Override
    public void run() {
        LoadThread.loadTemplates(context);
    }
}
