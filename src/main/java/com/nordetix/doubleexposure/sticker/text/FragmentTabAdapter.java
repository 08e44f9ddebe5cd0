/*
 * Lets FontPagerAdapter be filled from a FragmentProvider: the provider's getFragment is passed as
 * the fragment factory, together with the tab infos.
 */
package com.nordetix.doubleexposure.sticker.text;

import android.support.v4.app.FragmentManager;

import com.nordetix.doubleexposure.adapter.FontPagerAdapter;
import com.nordetix.doubleexposure.bean.FragmentInfo;

import java.util.ArrayList;

/**
 * The text package's name for FontPagerAdapter, fed by a FragmentProvider.
 */
public class FragmentTabAdapter extends FontPagerAdapter {

    public FragmentTabAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(ArrayList<FragmentInfo> fragmentInfos, FragmentProvider provider) {
        // The method reference is evaluated at this point, so a null provider throws here rather
        // than when the first page is built.
        setFragmentInfos(fragmentInfos, provider::getFragment);
    }
}
