/*
 * A Handler bound to the main looper, so its messages and posted work run on the UI thread.
 */
package com.bravaDex.filtergrid.activity;

import android.os.Handler;
import android.os.Looper;

/** The editor's UI-thread handler. */
class UiHandler extends Handler {
	UiHandler(EditActivity activity) {
		super(Looper.getMainLooper());
	}
}
