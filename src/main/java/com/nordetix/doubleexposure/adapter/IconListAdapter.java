package com.nordetix.doubleexposure.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nordetix.doubleexposure.R;

/**
 * A strip of drawables by resource id.
 */
public class IconListAdapter extends BaseAdapter {

    private final Context context;
    private final int[] iconIds;

    public IconListAdapter(Context context, int[] iconIds) {
        this.context = context;
        this.iconIds = iconIds;
    }

    @Override
    public int getCount() {
        return iconIds.length;
    }

    @Override
    public Object getItem(int position) {
        return iconIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_edit_icon, parent, false);
        ((ImageView) view.findViewById(R.id.edit_item_image)).setImageResource(iconIds[position]);
        return view;
    }
}
