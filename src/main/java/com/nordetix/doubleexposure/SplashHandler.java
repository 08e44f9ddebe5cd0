package com.nordetix.doubleexposure;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Delayed step of the old splash: message 0 opens the main screen.
 */
public class SplashHandler extends Handler {
    private final SplashActivity_bak activity;

    public SplashHandler(SplashActivity_bak activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0 && !activity.isFinishing()) {
            activity.openMainPic();
        }
    }
}
