package com.nordetix.doubleexposure.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InAppGcmBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent intent2 = new Intent(context, InAppGcmService.class);
		intent2.putExtra("extra", intent.getStringExtra("extra"));
		context.startService(intent2);
	}
}
