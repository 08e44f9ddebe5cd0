/*
 * getItem creates a fragment by comparing the page title with the title_home string, so any other
 * title gets a MainInspireFragment. instantiateItem and destroyItem keep a position-to-fragment
 * map in step with the pager. This lets getFragment also reach a fragment the FragmentManager
 * restored instead of creating it through getItem.
 */
package com.nordetix.sticker.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.nordetix.doubleexposure.R;
import com.nordetix.doubleexposure.imagespick.MyApplication;
import com.nordetix.sticker.fragment.HomeFragment;
import com.nordetix.sticker.fragment.MainInspireFragment;

import java.util.List;

/**
 * Pages of the main screen, one per title: title_home is the HomeFragment, title_inspire the
 * MainInspireFragment. getFragment returns the live fragment of a page, or null.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    private final List<String> titles;
    private final SparseArray<Fragment> fragments = new SparseArray<>();

    public MainPagerAdapter(FragmentManager fm, List<String> titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // The titles must be strings from the same resources for this equals check to match.
        if (titles.get(position).equals(MyApplication.getInstance().getString(R.string.title_home))) {
            return new HomeFragment();
        }
        return new MainInspireFragment();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super may return an existing fragment found by its tag instead of calling getItem, so
        // the map records the fragment the pager really shows.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
