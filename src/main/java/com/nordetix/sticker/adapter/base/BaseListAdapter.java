/*
 * getView inflates a row from layoutId only when no recycled view is given, and passes every row,
 * new or reused, to onBind with its item and position, so onBind must set all of a row's state.
 * Item ids are the positions, so they do not stay with their items when the list changes.
 */
package com.nordetix.sticker.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListAdapter over a list the caller owns: each row is inflated from one layout (and reused) and
 * filled by the subclass in onBind.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected final Context context;
    private final int layoutId;
    protected final List<T> items;

    public BaseListAdapter(Context context, int layoutId, List<T> items) {
        this.context = context;
        this.layoutId = layoutId;
        this.items = items;
    }

    protected abstract void onBind(View view, T item, int position);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with the parent but attachToRoot false applies the row's layout params
            // without adding the row to the list.
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        onBind(convertView, items.get(position), position);
        return convertView;
    }
}
