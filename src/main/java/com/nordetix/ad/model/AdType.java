/*
 * Ad formats AdController can be made with; only an interstitial.
 */
package com.nordetix.ad.model;

public enum AdType {
    INTERSTITIAL
}
