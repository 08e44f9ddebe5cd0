/*
 * Routes the Facebook banner's load results to its SmartBannerLayout.
 */
package com.nordetix.ad.widget;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/**
 * Falls back to the AdMob banner when the Facebook banner does not load.
 */
public class FbBannerAdListener implements AdListener {
    private final SmartBannerLayout layout;

    public FbBannerAdListener(SmartBannerLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // Any load error switches the layout to its AdMob banner.
        layout.loadAdmobBanner();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The ready listener is optional, so it is checked before each call.
        if (layout.adReadyListener != null) {
            layout.adReadyListener.onAdReady();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
    }
}
