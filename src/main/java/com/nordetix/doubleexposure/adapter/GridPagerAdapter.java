/*
 * A pager over GridViews built in advance. instantiateItem adds the grid for a position to the
 * container and returns the grid itself as the page key. destroyItem removes it again, so the same
 * grid views go in and out as pages change.
 */
package com.nordetix.doubleexposure.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.ArrayList;

/**
 * Pages of SelectTemplateActivity: one template grid per page.
 */
public class GridPagerAdapter extends PagerAdapter {
    private final ArrayList<GridView> grids;

    public GridPagerAdapter(Context context, ArrayList<GridView> grids) {
        this.grids = grids;
    }

    @Override
    public int getCount() {
        return grids.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This test holds because the key returned by instantiateItem is the view itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridView grid = grids.get(position);
        container.addView(grid);
        return grid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
