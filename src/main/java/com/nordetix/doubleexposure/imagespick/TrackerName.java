package com.nordetix.doubleexposure.imagespick;

/**
 * The analytics trackers MyApplication keeps, one per kind.
 */
public enum TrackerName {
    APP_TRACKER
}
