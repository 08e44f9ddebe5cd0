/*
 * Stand-in for the in-house ad mediation SDK (an ad service, not available here): its interstitial
 * never loads, so show() shows nothing.
 */
package com.nordetix.advertisementlibrary;

public class RCAd {
    private static final InterstitialClient INTERSTITIAL_CLIENT = new InterstitialClient();

    public static InterstitialClient getInterstitialClient() {
        return INTERSTITIAL_CLIENT;
    }

    public static class InterstitialClient {
        public boolean show() {
            return false;
        }
    }
}
