/*
 * Records ad timings on the EditActivity fields. Load and error report the time elapsed since
 * interstitialStartTime to StatsReporter, while click, display and dismiss store wall-clock
 * timestamps. A loaded ad is shown at once unless the activity is finishing or its interstitialAd
 * is null. interstitialStartTime must be set when the request starts, or the elapsed values are
 * meaningless.
 */
package com.nordetix.doubleexposure.edit;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.nordetix.apps.stats.StatsReporter;

/**
 * The ad loaded after the share menu closes is shown as soon as it arrives; its times go to the
 * stats.
 */
class InterstitialListener implements InterstitialAdListener {
    private final EditActivity activity;

    InterstitialListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // Elapsed milliseconds since the request: a start of 1000 and an error at 1450 give 450.
        activity.adErrorTime = System.currentTimeMillis() - activity.interstitialStartTime;
        StatsReporter.report(activity, 1, 3, 1, activity.adErrorTime, 0L, "", activity.shareSource);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.adLoadTime = System.currentTimeMillis() - activity.interstitialStartTime;
        StatsReporter.report(activity, 1, 2, 1, activity.adLoadTime, 0L, "", activity.shareSource);
        // showOnLoad always returns true here, so only the finishing and null checks can stop the
        // ad showing over the activity.
        if (showOnLoad() && !activity.isFinishing() && activity.interstitialAd != null) {
            activity.interstitialAd.show();
        }
    }

    boolean showOnLoad() {
        return true;
    }

    @Override
    public void onAdClicked(Ad ad) {
        activity.adClickTime = System.currentTimeMillis();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        activity.adShowTime = System.currentTimeMillis();
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        activity.adClosedTime = System.currentTimeMillis();
    }
}
