/*
 * Stand-in for Google Mobile Ads (play-services-ads, an ad service, not available here): the banner
 * loads nothing and stays empty.
 */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
