package com.nordetix.layoutlib.libinterface;

/** The tabbed pack list of a plug-in set: where packs unzip and photos save, look, tab titles. */
public interface MainInterface {
    String getZipSaveUrl();

    String getPhotoSaveUrl();

    int getTheme();

    /** The titles of the three tabs: online, downloaded, mine. */
    String[] getTileArray();
}
