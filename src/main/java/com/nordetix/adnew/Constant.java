package com.nordetix.adnew;

public class Constant {
    /** Set when a screen is entered; the next back press shows the full-screen native ad once. */
    public static boolean isFacebookBackNativeFullNeedShow = false;
}
