package com.bravaDex.filtergrid.filter;

/** Told when the filter engine starts (true) and ends (false) working on a picture. */
public interface FilterLoadListener {
    void onFilterLoading(boolean isset);
}
