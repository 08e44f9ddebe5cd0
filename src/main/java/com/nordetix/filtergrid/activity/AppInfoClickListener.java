/*
 * On a tap, opens a store search for the app's name; if no app info was given, the tap does
 * nothing.
 */
package com.nordetix.filtergrid.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.nordetix.apps.bean.AppInfo;

/**
 * Looks the recommended app up in the store.
 */
class AppInfoClickListener implements View.OnClickListener {
	private final OperationActivity activity;
	private final AppInfo info;

	AppInfoClickListener(OperationActivity activity, AppInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		if (info != null) {
			// Uri.encode escapes spaces and symbols in the name so the query stays valid; if no
			// app handles market links, startActivity throws.
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://search?q=" + Uri.encode(info.getName()))));
		}
	}
}
