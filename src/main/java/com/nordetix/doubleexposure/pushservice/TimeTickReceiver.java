package com.nordetix.doubleexposure.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Per-minute tick of LocalPushService: the idle time counts from the last reminder (or from the
 * first tick); once it reaches the service's pushInterval the reminder is posted and the count
 * starts again.
 */
public class TimeTickReceiver extends BroadcastReceiver {
    static final String PREFS = "local_push";
    static final String KEY_LAST_TIME = "last_time";
    private final LocalPushService service;

    public TimeTickReceiver(LocalPushService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        long last = prefs.getLong(KEY_LAST_TIME, 0);
        if (last == 0) {
            prefs.edit().putLong(KEY_LAST_TIME, now).apply();
        } else if (now - last >= service.pushInterval) {
            service.showLocalPush();
            prefs.edit().putLong(KEY_LAST_TIME, now).apply();
        }
    }
}
