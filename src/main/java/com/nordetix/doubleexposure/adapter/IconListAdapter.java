/*
 * A strip of plain icons. StripAdapter inflates or reuses an item_edit_icon view, and onBind sets
 * its image to the drawable id at that position. getItem returns that id boxed as an Integer.
 */
package com.nordetix.doubleexposure.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nordetix.doubleexposure.R;

/**
 * A strip of drawables by resource id.
 */
public class IconListAdapter extends StripAdapter {

    private final int[] iconIds;

    public IconListAdapter(Context context, int[] iconIds) {
        super(context, R.layout.item_edit_icon);
        this.iconIds = iconIds;
    }

    @Override
    public int getCount() {
        // The array must be non-null; its length is the item count.
        return iconIds.length;
    }

    @Override
    public Object getItem(int position) {
        return iconIds[position];
    }

    @Override
    protected void onBind(View view, int position) {
        ((ImageView) view.findViewById(R.id.edit_item_image)).setImageResource(iconIds[position]);
    }
}
