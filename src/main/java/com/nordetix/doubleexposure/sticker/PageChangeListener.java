/*
 * Forwards each ViewPager page event unchanged to the hooks of the same name in
 * BaseFragmentActivity. The activity can then follow scrolling, page selection and scroll state
 * without implementing the pager listener interface itself.
 */
package com.nordetix.doubleexposure.sticker;

import android.support.v4.view.ViewPager;

/**
 * Hands the pager's page events to the activity's page hooks.
 */
public class PageChangeListener implements ViewPager.OnPageChangeListener {
    private final BaseFragmentActivity activity;

    public PageChangeListener(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        activity.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        activity.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        activity.onPageScrollStateChanged(state);
    }
}
