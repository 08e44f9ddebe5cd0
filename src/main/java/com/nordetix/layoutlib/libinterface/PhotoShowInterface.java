package com.nordetix.layoutlib.libinterface;

/** The saved-photo viewer of a plug-in set. */
public interface PhotoShowInterface {
    int getTheme();
}
