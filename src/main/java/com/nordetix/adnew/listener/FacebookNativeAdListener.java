/*
 * Reports whether a Facebook native ad loaded or failed to load.
 */
package com.nordetix.adnew.listener;

public interface FacebookNativeAdListener {
    void onAdLoaded();

    void onAdFailedToLoad();
}
