package com.nordetix.filtergrid.analytics;

import android.content.Context;
import android.util.Log;

/** Share-menu events; no analytics service is wired in, so they go to the log. */
public class ShareAnalytics {
	public static void log(Context context, String event) {
		Log.i("ShareAnalytics", event);
	}

	public static void onGalleryClick(Context context) {
		log(context, "share_gallery");
	}

	public static void onInstagramClick(Context context) {
		log(context, "share_instagram");
	}

	public static void onCollageMakerClick(Context context) {
		log(context, "share_collage_maker");
	}

	public static void onMoreClick(Context context) {
		log(context, "share_more");
	}

	public static void onNoCropClick(Context context) {
		log(context, "share_nocrop");
	}
}
