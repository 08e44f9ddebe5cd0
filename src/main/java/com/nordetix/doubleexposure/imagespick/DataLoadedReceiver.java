package com.nordetix.doubleexposure.imagespick;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells the fragment that the screen has (re)loaded the selected photos.
 */
public class DataLoadedReceiver extends BroadcastReceiver {
    private final MultiPickFragment fragment;

    public DataLoadedReceiver(MultiPickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.showPhotos();
    }
}
