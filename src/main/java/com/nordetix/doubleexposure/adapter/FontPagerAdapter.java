/*
 * A fragment pager whose page count and titles come from a FragmentInfo list. Each page's fragment
 * comes from the FragmentFactory passed in with that list. Until setFragmentInfos is called,
 * getCount is 0 and no page is built.
 */
package com.nordetix.doubleexposure.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nordetix.doubleexposure.bean.FragmentInfo;
import com.nordetix.doubleexposure.sticker.FragmentFactory;

import java.util.ArrayList;

/**
 * One page per FragmentInfo, titled by it; the factory makes each page's fragment.
 */
public class FontPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<FragmentInfo> fragmentInfos;
    private FragmentFactory factory;

    public FontPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragmentInfos(ArrayList<FragmentInfo> fragmentInfos, FragmentFactory factory) {
        this.fragmentInfos = fragmentInfos;
        this.factory = factory;
        // Makes the ViewPager re-read the count and titles.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Only the position reaches the factory. FragmentPagerAdapter calls this only when its
        // FragmentManager holds no fragment for that position yet.
        return factory.createFragment(position);
    }

    @Override
    public int getCount() {
        return fragmentInfos == null ? 0 : fragmentInfos.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragmentInfos.get(position).title;
    }
}
