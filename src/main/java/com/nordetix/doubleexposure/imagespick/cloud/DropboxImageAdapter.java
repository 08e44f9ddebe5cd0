package com.nordetix.doubleexposure.imagespick.cloud;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dropbox.client2.DropboxAPI;
import com.nordetix.doubleexposure.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The folders and images of the open Dropbox folder; image thumbnails are fetched in the background the first time
 * they are shown.
 */
public class DropboxImageAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<DropboxImageItem> items = new ArrayList<DropboxImageItem>();
    DropboxAPI<?> api;
    final Handler handler = new Handler(Looper.getMainLooper());

    public DropboxImageAdapter(Context context, DropboxAPI<?> api) {
        this.inflater = LayoutInflater.from(context);
        this.api = api;
    }

    public void setApi(DropboxAPI<?> api) {
        this.api = api;
    }

    public List<DropboxImageItem> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.picker_cloud_item, parent, false);
        DropboxImageItem item = items.get(position);
        ImageView image = (ImageView) view.findViewById(R.id.image);
        ((TextView) view.findViewById(R.id.label)).setText(item.getEntry().fileName());
        if (item.getEntry().isDir) {
            image.setImageResource(R.drawable.picker_folder);
        } else if (item.thumbnail != null) {
            image.setImageBitmap(item.thumbnail);
        } else {
            image.setImageDrawable(null);
            if (!item.thumbnailRequested) {
                item.thumbnailRequested = true;
                AsyncTask.THREAD_POOL_EXECUTOR.execute(new ThumbnailTask(this, item));
            }
        }
        return view;
    }
}
