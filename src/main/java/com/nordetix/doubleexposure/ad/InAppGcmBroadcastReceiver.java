/*
 * Forwards a broadcast's "extra" string unchanged to InAppGcmService by starting that service, and
 * does no parsing itself.
 */
package com.nordetix.doubleexposure.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InAppGcmBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent serviceIntent = new Intent(context, InAppGcmService.class);
		serviceIntent.putExtra("extra", intent.getStringExtra("extra"));
		context.startService(serviceIntent);
	}
}
