/*
 * Adapter over image file paths: getView reuses the recycled view or inflates the given layout,
 * loads the file through the app-wide image loader into the view with id image, and sets the
 * matching label when a label list was given. getItem returns the path and the position doubles as
 * the item id.
 */
package com.nordetix.doubleexposure.imagespick;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetix.doubleexposure.R;

import java.util.List;

/**
 * Thumbnails of local images, each with its label when labels are given (the albums) or alone (the photos of one
 * album).
 */
public class LocalImagesAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<String> images;
    private final List<String> labels;
    /**
     * The layout must hold an ImageView with id image, plus a TextView with id label when labels
     * are given.
     */
    private final int layoutId;

    public LocalImagesAdapter(Context context, List<String> images, List<String> labels, int layoutId) {
        this.inflater = LayoutInflater.from(context);
        this.images = images;
        // Null means rows have no label; otherwise it must be index-aligned with images and at
        // least as long.
        this.labels = labels;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(layoutId, parent, false);
        MyApplication.imageLoader.displayImage("file://" + images.get(position),
                (ImageView) view.findViewById(R.id.image));
        if (labels != null) {
            ((TextView) view.findViewById(R.id.label)).setText(labels.get(position));
        }
        return view;
    }
}
