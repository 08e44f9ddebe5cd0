/*
 * Binds Dropbox items to the cloud item layout: each row shows the entry's file name, folders a
 * fixed folder icon and images their thumbnail. A missing thumbnail is requested at most once per
 * item by setting thumbnailRequested and running a ThumbnailTask on the shared AsyncTask thread
 * pool.
 */
package com.nordetix.doubleexposure.imagespick.cloud;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dropbox.client2.DropboxAPI;
import com.nordetix.doubleexposure.R;
import com.nordetix.sticker.adapter.base.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The folders and images of the open Dropbox folder; image thumbnails are fetched in the background the first time
 * they are shown.
 */
public class DropboxImageAdapter extends BaseListAdapter<DropboxImageItem> {
    /**
     * Handed to each ThumbnailTask through this adapter; setApi swaps it out.
     */
    DropboxAPI<?> api;
    /**
     * Bound to the main looper whatever thread builds the adapter.
     */
    final Handler handler = new Handler(Looper.getMainLooper());

    public DropboxImageAdapter(Context context, DropboxAPI<?> api) {
        super(context, R.layout.picker_cloud_item, new ArrayList<DropboxImageItem>());
        this.api = api;
    }

    public void setApi(DropboxAPI<?> api) {
        this.api = api;
    }

    /**
     * Returns the live list, so callers that change it must call notifyDataSetChanged.
     */
    public List<DropboxImageItem> getItems() {
        return items;
    }

    @Override
    protected void onBind(View view, DropboxImageItem item, int position) {
        ImageView image = (ImageView) view.findViewById(R.id.image);
        ((TextView) view.findViewById(R.id.label)).setText(item.getEntry().fileName());
        if (item.getEntry().isDir) {
            image.setImageResource(R.drawable.picker_folder);
        } else if (item.thumbnail != null) {
            image.setImageBitmap(item.thumbnail);
        } else {
            // Cleared so a recycled view doesn't keep showing another item's image while this
            // thumbnail is missing.
            image.setImageDrawable(null);
            // The flag is set before the task is queued, so rebinding the item while the fetch
            // runs starts no second request.
            if (!item.thumbnailRequested) {
                item.thumbnailRequested = true;
                AsyncTask.THREAD_POOL_EXECUTOR.execute(new ThumbnailTask(this, item));
            }
        }
    }
}
