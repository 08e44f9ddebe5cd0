package com.nordetix.doubleexposure.config;

/**
 * The signed-in user of the feed server. No sign-in runs in the app, so it stays the guest (id 0).
 */
public class UserSession {
    public static int userId = 0;
    public static String token = "";
}
