package com.nordetix.filtergrid.activity;

import android.content.Context;

import com.nordetix.filtergrid.analytics.ShareAnalytics;

/** Counts ad clicks in the share menu. */
class AdEventRecorder {
	static void record(Context context) {
		ShareAnalytics.log(context, "share_menu_ad_click");
	}
}
