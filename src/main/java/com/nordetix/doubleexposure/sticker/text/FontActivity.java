/*
 * A font screen with two tabs: id 0 builds a FontSelectFragment and id 1 builds a
 * FontInfoFragment. Fragments passed to addFragment are kept by id, so a font chosen in one tab is
 * pushed into the other: onFontSelected updates fragment 1, onFontLibrarySelected updates fragment
 * 0, and both mark the font as changed. Back and the up arrow first close an open panel in
 * fragment 0. Otherwise they release StateManager and finish, returning RESULT_OK only if a font
 * changed.
 */
package com.nordetix.doubleexposure.sticker.text;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.View;

import com.nordetix.doubleexposure.bean.FontBean;
import com.nordetix.doubleexposure.bean.FragmentInfo;
import com.nordetix.filtergrid.R;

import java.util.ArrayList;

/**
 * 字体选择activity
 */
public class FontActivity extends BaseFragmentActivity {
    private boolean fontChanged = false;
    /**
     * Keyed by the FragmentInfo ids 0 and 1. The lookups below expect the needed id to be
     * registered with the matching fragment type; a missing one ends in a NullPointerException and
     * a wrong type in a ClassCastException.
     */
    private SparseArray<Fragment> fragments = new SparseArray<Fragment>();

    public void addFragment(int id, Fragment fragment) {
        fragments.put(id, fragment);
    }

    public void onFontSelected(FontBean fd) {
        FontInfoFragment fragment = (FontInfoFragment) fragments.get(1);
        fragment.updateFont(fd);
        fontChanged = true;
    }

    public void onFontLibrarySelected(FontBean font) {
        FontSelectFragment fragment = (FontSelectFragment) fragments.get(0);
        fragment.updateFont(font);
        fontChanged = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font);
        // fragmentInfos must be filled before initTabs, which hands the list to the pager adapter.
        initFragmentInfos();

        initTabs();
        initActionBar();

        View root = findViewById(R.id.root_layout);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // A sample size above 1 makes the decoder subsample the background, which trades
        // resolution for memory.
        opts.inSampleSize = 3;
        Bitmap defaultBackground = BitmapFactory.decodeResource(getResources(), R.drawable.main_bg, opts);
        Drawable bd = new BitmapDrawable(getResources(), defaultBackground);
        root.setBackgroundDrawable(bd);

    }

    private void initActionBar() {

        ActionBar actionBar = getActionBar();
        actionBar.setTitle(R.string.title_activity_font);
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_top_panel)));
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);

    }

    private void initFragmentInfos() {
        fragmentInfos = new ArrayList<FragmentInfo>();
        fragmentInfos.add(new FragmentInfo(0, getString(R.string.tab_font_library)));
        fragmentInfos.add(new FragmentInfo(1, getString(R.string.tab_font)));

    }


    @Override
    public Fragment getFragment(int position) {
        // Each call builds a new fragment. The choice follows the tab's FragmentInfo id rather
        // than its position.
        return fragmentInfos.get(position).id == 0 ? new FontSelectFragment() : new FontInfoFragment();
    }


    @Override
    public void onBackPressed() {
        // Back follows exactly the same path as the up arrow.
        onHomeSelected();
    }

    @Override
    protected void onHomeSelected() {
        if (!tryDismissFragment()) {
            StateManager.getInstance().release();
            // setResult comes before finish so that the result reaches the caller.
            if (fontChanged) {
                setResult(Activity.RESULT_OK);
            }
            finish();
        }
    }

    private boolean tryDismissFragment() {
        // True means an open panel was closed, which keeps the activity open for that press.
        boolean result = false;
        FontSelectFragment fontSelectFragment = (FontSelectFragment) fragments.get(0);
        if (fontSelectFragment.isPanelShowing()) {
            fontSelectFragment.dismissPanel();
            result = true;
        }

        return result;
    }
}
