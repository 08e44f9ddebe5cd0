/*
 * Passes native-ad callbacks to the activity: a loaded ad is bound into its views, a click is
 * logged as a share-menu ad event, and load errors are ignored.
 */
package com.nordetix.filtergrid.activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/**
 * Fills the menu's ad views once the native ad has loaded.
 */
class NativeAdListener implements AdListener {
	private final OperationActivity activity;

	NativeAdListener(OperationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdLoaded(Ad ad) {
		activity.bindAdViews(ad);
	}

	@Override
	public void onError(Ad ad, AdError error) {
	}

	@Override
	public void onAdClicked(Ad ad) {
		AdEventRecorder.record(activity.getApplicationContext());
	}
}
