package com.nordetix.doubleexposure.utils;

import java.util.Locale;

public class RequestUtils {

    /**
     * The language the hot list is asked in: the device's.
     */
    public static String getHotParam() {
        return Locale.getDefault().getLanguage();
    }
}
