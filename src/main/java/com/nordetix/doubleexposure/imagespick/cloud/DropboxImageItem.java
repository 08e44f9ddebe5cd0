package com.nordetix.doubleexposure.imagespick.cloud;

import android.graphics.Bitmap;

import com.dropbox.client2.DropboxAPI.Entry;

/**
 * A Dropbox folder or image in the grid, with its thumbnail once it has been fetched.
 */
public class DropboxImageItem {
    private Entry entry;
    Bitmap thumbnail;
    boolean thumbnailRequested;

    public Entry getEntry() {
        return entry;
    }

    public void setEntry(Entry entry) {
        this.entry = entry;
    }
}
