/*
 * Holds the URL list the grid shows and loads each cell by URL through ImageloadUtil, with cells
 * sized to half the window width.
 */
package com.nordetix.layoutlib.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nordetix.layoutlib.utils.DensityUtil;
import com.nordetix.layoutlib.utils.ImageloadUtil;

import java.util.ArrayList;
import java.util.List;

/** Square pictures in the tabs' two-column grids, by URL. */
class ImageGridAdapter extends BaseAdapter {
    private final Context context;
    private final int side;
    /**
     * Replaced as a whole by setUrls; it starts empty, so getCount is 0 before the first call.
     */
    private List<String> urls = new ArrayList<>();

    ImageGridAdapter(Context context) {
        this.context = context;
        // Half the window width makes two columns; for example, a 1080-pixel window gives
        // 540-pixel squares.
        side = DensityUtil.getWindowWidth(context) / 2;
    }

    void setUrls(List<String> urls) {
        this.urls = urls;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views keep their size and scale type; only the image is reloaded for the new
        // position.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(side, side));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        ImageloadUtil.loadImage(urls.get(position), imageView);
        return imageView;
    }
}
