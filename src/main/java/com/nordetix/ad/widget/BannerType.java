package com.nordetix.ad.widget;

/**
 * Which banners a SmartBannerLayout tries: ALL starts with the Facebook banner and falls back to
 * AdMob; FBNATIVE_AND_ADMOBBANNER goes to the AdMob banner at once.
 */
public enum BannerType {
    ALL, FBNATIVE_AND_ADMOBBANNER
}
