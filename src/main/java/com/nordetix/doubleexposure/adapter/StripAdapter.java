package com.nordetix.doubleexposure.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A strip of the edit screen: each item inflated from one layout (and reused), filled by the subclass in onBind.
 */
abstract class StripAdapter extends BaseAdapter {

    private final Context context;
    private final int layoutId;

    StripAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    protected abstract void onBind(View view, int position);

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(layoutId, parent, false);
        onBind(view, position);
        return view;
    }
}
