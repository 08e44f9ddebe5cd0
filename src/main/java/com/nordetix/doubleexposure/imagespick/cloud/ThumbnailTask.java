/*
 * Loads one Dropbox thumbnail by running the same Runnable twice. The first run, on a background
 * thread, asks the adapter's api for a 128x128 JPEG, decodes it, and posts itself to the adapter's
 * handler. The second run, on that handler's thread, stores the bitmap in the item and refreshes
 * the adapter.
 */
package com.nordetix.doubleexposure.imagespick.cloud;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.exception.DropboxException;

import java.io.ByteArrayOutputStream;

/**
 * Fetches one image's thumbnail in the background, then runs again on the main thread to show it.
 */
public class ThumbnailTask implements Runnable {
    private final DropboxImageAdapter adapter;
    private final DropboxImageItem item;
    private boolean fetched;
    private Bitmap bitmap;

    public ThumbnailTask(DropboxImageAdapter adapter, DropboxImageItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void run() {
        // This is the second pass. The flag was set before the post, so this branch only stores
        // and redraws.
        if (fetched) {
            item.thumbnail = bitmap;
            adapter.notifyDataSetChanged();
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            adapter.api.getThumbnail(item.getEntry().path, out, DropboxAPI.ThumbSize.ICON_128x128,
                    DropboxAPI.ThumbFormat.JPEG, null);
            bitmap = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
        } catch (DropboxException e) {
            Log.w("DropboxImageAdapter", "no thumbnail for " + item.getEntry().path, e);
        }
        // The flag is set even when the fetch failed, so the item still gets a null thumbnail and
        // the list still refreshes.
        fetched = true;
        adapter.handler.post(this);
    }
}
