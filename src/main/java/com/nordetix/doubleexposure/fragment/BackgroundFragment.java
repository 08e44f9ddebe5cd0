/*
 * Lists the categories from BackgroundCategory.getBgList, shows each one's icon and hands the
 * tapped category to the host activity.
 */
package com.nordetix.doubleexposure.fragment;

import android.widget.ImageView;

import com.nordetix.doubleexposure.bean.BackgroundCategory;

import java.util.List;

/**
 * The background categories: none (white), a colour, or one of the pattern categories.
 */
public class BackgroundFragment extends RowFragment {

    private List<BackgroundCategory> categories;

    /**
     * Loaded on first use and cached for the fragment's life, so count, bind and click all index
     * the same list.
     */
    private List<BackgroundCategory> getCategories() {
        if (categories == null) {
            categories = BackgroundCategory.getBgList(getActivity());
        }
        return categories;
    }

    @Override
    protected int getCount() {
        return getCategories().size();
    }

    @Override
    protected void bindItem(ImageView item, int position) {
        item.setImageResource(getCategories().get(position).getCateIconResId());
    }

    @Override
    protected void onItemClick(int position) {
        ((OnBackgroundSelectedListener) getActivity()).onBackgroundCategoryChanged(getCategories().get(position));
    }
}
