package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Per-minute tick of RCPushService: posts the evening reminder when the app has been idle for 48 h,
 * then counts the idle time again from now, so the reminder comes once and not every minute of the
 * evening hour.
 */
public class TimeTickReceiver extends BroadcastReceiver {
    private final RCPushService service;

    public TimeTickReceiver(RCPushService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (service.isNeedActive()) {
            service.generationActiveNotification(context);
            RCPushService.mLastStartTime = System.currentTimeMillis();
        }
    }
}
