/*
 * Stand-in for the Facebook Audience Network SDK 4.x (an ad service, not available here): no ad
 * ever loads, and listeners hear so through onError.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

final class NoFill {
    private NoFill() {
    }

    /** Tells the listener, on the main thread, that the ad did not load. */
    static void report(final Ad ad, final AdListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(ad, AdError.NO_FILL);
            }
        });
    }
}
