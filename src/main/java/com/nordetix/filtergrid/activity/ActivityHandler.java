package com.nordetix.filtergrid.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;

/**
 * Gets a saved file back on the UI thread (what = action code, obj = file) and acts on it.
 */
class ActivityHandler extends Handler {
	private final OperationActivity activity;

	ActivityHandler(OperationActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.hideLoading();
		if (msg.obj != null) {
			activity.handleAction(msg.what, (File) msg.obj);
		}
	}
}
