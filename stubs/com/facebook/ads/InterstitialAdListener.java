/*
 * Stand-in for the Facebook Audience Network SDK 4.x (an ad service, not available here): no ad
 * ever loads, and listeners hear so through onError.
 */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
