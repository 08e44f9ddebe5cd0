package com.nordetix.adnew;

/**
 * Switches for the interstitial loader: whether new ads may be requested and shown.
 */
public class AdConfig {
    public static boolean loadEnabled = true;
    public static boolean showEnabled = true;
}
