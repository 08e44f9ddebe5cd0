/*
 * Keeps one Facebook interstitial for the whole app behind a lazily made singleton holding the
 * application context. requestAds starts a load only when no ad is pending or loaded. onError and
 * onInterstitialDismissed drop the ad so the next request starts afresh, and showAd shows it only
 * once loaded.
 */
package com.nordetix.adnew.loader;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.nordetix.ad.R;
import com.nordetix.adnew.AdConfig;

/**
 * The app-wide interstitial: requested once, shown at the screens' chosen moments when it has
 * loaded and AdConfig allows it.
 */
public class AdLoader implements InterstitialAdListener {
    private static AdLoader instance;
    private final Context context;
    private InterstitialAd interstitialAd;
    private boolean loaded;

    private AdLoader(Context context) {
        // The application context outlives any activity, so the singleton does not keep an
        // activity alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized AdLoader getInstance(Context context) {
        if (instance == null) {
            instance = new AdLoader(context);
        }
        return instance;
    }

    public static void init(Context context) {
        getInstance(context);
    }

    public static boolean isReady() {
        // Static and never creates the instance, so before any getInstance it reads false.
        return instance != null && instance.loaded;
    }

    public static void preloadAd(Activity activity) {
        getInstance(activity).requestAds(activity, false, 0);
    }

    public void requestAds(Activity activity, boolean showWhenLoaded, int delay) {
        // A non-null ad means one is loading or loaded, so repeated calls make no duplicate
        // request.
        if (!AdConfig.loadEnabled || interstitialAd != null) {
            return;
        }
        interstitialAd = new InterstitialAd(context, context.getString(R.string.facebook_key_interstitial));
        interstitialAd.setAdListener(this);
        interstitialAd.loadAd();
    }

    public void showAd(Activity activity) {
        showAd(activity, false, 0);
    }

    public void showAd(Activity activity, boolean reload, int delay) {
        if (AdConfig.showEnabled && loaded) {
            interstitialAd.show();
        } else if (reload) {
            requestAds(activity, false, delay);
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        loaded = true;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        loaded = false;
        interstitialAd = null;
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
        interstitialAd = null;
    }
}
