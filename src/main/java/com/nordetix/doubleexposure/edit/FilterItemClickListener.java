package com.nordetix.doubleexposure.edit;

import android.view.View;

import it.sephiroth.android.library.widget.AdapterView;

/**
 * A filter goes to the selected block when the strip was opened from the block tools, otherwise
 * to all blocks.
 */
class FilterItemClickListener implements AdapterView.OnItemClickListener {
    private final EditActivity activity;

    FilterItemClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.isLoading) {
            return;
        }
        if (activity.filterAdapter.isBlockMode()) {
            activity.applyFilterToSelectedBlock(activity.filters[position]);
        } else {
            activity.buildFilterAsync(activity.filters[position]);
        }
    }
}
