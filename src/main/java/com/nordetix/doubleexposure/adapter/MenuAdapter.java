/*
 * A list adapter that builds each row in code as a TextView instead of inflating a layout.
 * titleIds and iconIds are parallel arrays read at the same position. A new row gets its size,
 * padding and text style once; a recycled row only gets its text and icon reset.
 */
package com.nordetix.doubleexposure.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Drawer menu of SelectTemplateActivity: one row per title, with its icon on the left.
 */
public class MenuAdapter extends BaseAdapter {
    private final Context context;
    private final int[] titleIds;
    /**
     * This must be at least as long as titleIds, because getCount uses the length of titleIds.
     */
    private final int[] iconIds;

    public MenuAdapter(Context context, int[] titleIds, int[] iconIds) {
        this.context = context;
        this.titleIds = titleIds;
        this.iconIds = iconIds;
    }

    @Override
    public int getCount() {
        return titleIds.length;
    }

    @Override
    public Object getItem(int position) {
        return titleIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because this adapter only ever creates TextView rows.
        TextView row = (TextView) convertView;
        if (row == null) {
            row = new TextView(context);
            // This is 16dp in pixels, for example 48 px at density 3.0. It is used as side padding
            // and as the icon gap, and three of it (48dp) is the row height.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
            row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, padding * 3));
            row.setPadding(padding, 0, padding, 0);
            row.setCompoundDrawablePadding(padding);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
        row.setText(titleIds[position]);
        // Puts the icon on the left at its intrinsic size; the zeros mean no drawable on the other
        // sides.
        row.setCompoundDrawablesWithIntrinsicBounds(iconIds[position], 0, 0, 0);
        return row;
    }
}
