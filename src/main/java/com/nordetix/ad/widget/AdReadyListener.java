/*
 * Told when a banner ad has loaded and may be shown.
 */
package com.nordetix.ad.widget;

public interface AdReadyListener {
    void onAdReady();
}
