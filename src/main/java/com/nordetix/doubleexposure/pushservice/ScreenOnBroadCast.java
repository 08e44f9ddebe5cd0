/*
 * Starts LocalPushService on every broadcast it gets; if the service is already running, this only
 * calls its onStartCommand again.
 */
package com.nordetix.doubleexposure.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.orhanobut.logger.Logger;

public class ScreenOnBroadCast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d("ScreenOnBroadCast");
        Intent localPush = new Intent(context, LocalPushService.class);
        context.startService(localPush);
    }

}
