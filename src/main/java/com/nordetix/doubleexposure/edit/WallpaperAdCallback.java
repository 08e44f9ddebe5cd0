/*
 * Measures how long the share-menu native ad took to load or fail, counted from
 * wallpaperAdStartTime, reports it, and then shows and binds the card or hides it.
 */
package com.nordetix.doubleexposure.edit;

import android.view.View;

import com.nordetix.ad.AdManager;
import com.nordetix.apps.bean.AppAd;
import com.nordetix.apps.stats.StatsReporter;

/**
 * Shows the share menu's promotion card when its ad arrives; without one the card stays hidden.
 */
class WallpaperAdCallback implements AdManager.AdCallback {
    private final EditActivity activity;

    WallpaperAdCallback(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(AppAd ad) {
        // The elapsed time is only meaningful if wallpaperAdStartTime was set when the ad request
        // started.
        activity.wallpaperAdLoadedTime = System.currentTimeMillis() - activity.wallpaperAdStartTime;
        StatsReporter.report(activity, 3, 2, 1, activity.wallpaperAdLoadedTime, 0L, "", "share_native");
        activity.wallPaperAdLayout.setVisibility(View.VISIBLE);
        activity.wallPaperAdLayout.bindAd(ad, null, "share_native");
    }

    @Override
    public void onAdFailed() {
        activity.wallpaperAdErrorTime = System.currentTimeMillis() - activity.wallpaperAdStartTime;
        // Same report as the load path, but with 3 as the second value and the time to failure.
        StatsReporter.report(activity, 3, 3, 1, activity.wallpaperAdErrorTime, 0L, "", "share_native");
        activity.wallPaperAdLayout.setVisibility(View.GONE);
    }
}
