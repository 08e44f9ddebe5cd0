// Stands in for Google Analytics' Tracker (not served): takes its settings, sends nothing.
package com.google.android.gms.analytics;

public class Tracker {
    final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setSessionTimeout(long seconds) {
    }

    public void enableAutoActivityTracking(boolean enabled) {
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    public void enableExceptionReporting(boolean enabled) {
    }
}
