/*
 * Callbacks for native ad events: two load signals, then shown and gone.
 */
package com.nordetix.adnew.listener;

/**
 * 原生广告状态监听类
 */
public interface NatvieListener {

    void onNativeAdLoad();

    void onAdMobNativeAdLoad();

    void onNativeAdShow();
    void onNativeAdGone();
}
