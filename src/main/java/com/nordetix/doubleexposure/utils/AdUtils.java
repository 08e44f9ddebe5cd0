package com.nordetix.doubleexposure.utils;

import android.content.Context;

public class AdUtils {

    /**
     * Settings the ad network takes before a load. The ad stand-ins take none, so there is
     * nothing to set.
     */
    public static void initAdSettings(Context context) {
    }
}
