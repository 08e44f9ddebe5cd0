/*
 * Feeds the edit screen's filter strip. StripAdapter inflates or reuses item_edit_filter views and
 * calls onBind, which sets the preview image and name from the NoCropFilter at that position. The
 * blockMode flag is only stored here for callers to read back; it does not change what the strip
 * shows.
 */
package com.nordetix.doubleexposure.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetix.doubleexposure.R;
import com.nordetix.doubleexposure.bean.NoCropFilter;

/**
 * The filter strip: preview and name of each filter. In block mode the filter goes to one block.
 */
public class FilterListAdapter extends StripAdapter {

    private final NoCropFilter[] filters;
    private boolean blockMode;

    public FilterListAdapter(Context context, NoCropFilter[] filters) {
        super(context, R.layout.item_edit_filter);
        this.filters = filters;
    }

    public void setBlockMode(boolean blockMode) {
        this.blockMode = blockMode;
    }

    public boolean isBlockMode() {
        return blockMode;
    }

    @Override
    public int getCount() {
        // A null array gives an empty strip, so getItem and onBind are never reached in that case.
        return filters == null ? 0 : filters.length;
    }

    @Override
    public Object getItem(int position) {
        return filters[position];
    }

    @Override
    protected void onBind(View view, int position) {
        ((ImageView) view.findViewById(R.id.edit_item_image)).setImageResource(filters[position].getPreviewResId());
        ((TextView) view.findViewById(R.id.edit_item_name)).setText(filters[position].getNameResId());
    }
}
