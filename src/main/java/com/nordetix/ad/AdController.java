/*
 * Wraps one Facebook interstitial that starts loading in the constructor and acts as its own
 * listener, tracking whether the ad may be shown.
 */
package com.nordetix.ad;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.nordetix.ad.model.AdType;

/**
 * Loads one interstitial as soon as it is made; show() shows it only once it has loaded.
 */
public class AdController implements InterstitialAdListener {
    private InterstitialAd interstitialAd;
    /**
     * True only between a successful load and an error or dismissal. Nothing reloads afterwards,
     * so after one showing show does nothing.
     */
    private boolean loaded;

    public AdController(Activity activity, AdType type) {
        // The ad unit key comes from the app's string resources.
        interstitialAd = new InterstitialAd(activity, activity.getString(R.string.facebook_key_interstitial));
        interstitialAd.setAdListener(this);
        interstitialAd.loadAd();
    }

    public void show() {
        if (loaded) {
            interstitialAd.show();
        }
    }

    public void destroy() {
        interstitialAd.destroy();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        loaded = true;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        loaded = false;
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        loaded = false;
    }
}
