/*
 * Creates AdMob banner views from a context for a SmartBannerLayout.
 */
package com.nordetix.ad.widget;

import android.content.Context;

import com.google.android.gms.ads.AdView;

public class AdMobBannerLoader {
    private final SmartBannerLayout layout;

    public AdMobBannerLoader(SmartBannerLayout layout) {
        this.layout = layout;
    }

    public AdView createAdView(Context context, String key) {
        // Each call returns a new view on which no ad has been loaded.
        return new AdView(context);
    }
}
