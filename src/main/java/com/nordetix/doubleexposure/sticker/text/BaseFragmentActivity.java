/*
 * Base activity for screens built from fragments shown in tabs. onCreate registers the activity
 * with the application object, sets alive and mode, and locks smaller-than-large screens to
 * portrait. onDestroy undoes the registration and clears alive. Resume, pause and destroy are
 * passed on to an optional banner layout, and resume and pause also go to ActivityTracker.
 * Subclasses fill fragmentInfos, override getFragment and the empty hooks, and call initTabs to
 * link a PagerSlidingTabStrip with a ViewPager whose adapter uses this activity as its
 * FragmentProvider.
 */
package com.nordetix.doubleexposure.sticker.text;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;

import com.analytics.agent.ActivityTracker;
import com.nordetix.ad.widget.SmartBannerLayout;
import com.nordetix.doubleexposure.bean.FragmentInfo;
import com.nordetix.doubleexposure.imagespick.MyApplication;
import com.nordetix.doubleexposure.view.PagerSlidingTabStrip;
import com.nordetix.filtergrid.R;

import java.util.ArrayList;

/**
 * 有多个fragment的activity的基类。
 */
public class BaseFragmentActivity extends FragmentActivity implements FragmentProvider {

    protected PagerSlidingTabStrip tabStrip;
    /**
     * Built with this activity when the field is initialised, and attached to the tab strip in
     * initTabs.
     */
    protected ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);
    protected FragmentTabAdapter pagerAdapter;
    protected ArrayList<FragmentInfo> fragmentInfos;
    protected ViewPager viewPager;


    private Dialog dialog;
    /**
     * Starts false and gates the orientation hooks in onConfigurationChanged.
     */
    private boolean orientationHandled = false;
    protected int mode;
    /**
     * True from onCreate until onDestroy.
     */
    protected boolean alive;
    private SmartBannerLayout bannerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MyApplication) getApplication()).registerActivity(this);
        alive = true;
        mode = 1;
        // Large and extra-large screens may rotate; all smaller ones are fixed to portrait.
        if (!isLargeScreen()) {
            setPortrait();
        }
    }

    /**
     * 设置AdmobLayout
     */
    public void setAdmobLayout(View layout) {
        // A null layout keeps any banner already set. A non-null layout must be a
        // SmartBannerLayout, or the cast throws ClassCastException.
        if (layout != null) {
            bannerLayout = (SmartBannerLayout) layout;
        }
    }

    /**
     * 设置竖屏的信息
     */
    private void setPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bannerLayout != null) {
            bannerLayout.resume();
        }
        ActivityTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        // The banner is paused before super.onPause runs, and is destroyed before super.onDestroy
        // runs.
        if (bannerLayout != null) {
            bannerLayout.pause();
        }
        super.onPause();
        ActivityTracker.onPause(this);
    }

    @Override
    protected void onDestroy() {
        if (bannerLayout != null) {
            bannerLayout.destroy();
        }

        super.onDestroy();
        dismissDialog();
        alive = false;
        ((MyApplication) getApplication()).unregisterActivity(this);
        // Only requests a collection; the VM may ignore it.
        System.gc();
    }

    /**
     * 对ActionBar上的home点击进行监听
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onHomeSelected();
                break;
        }
        // Always reports the item as not consumed, even after onHomeSelected has run.
        return false;
    }

    /**
     * 当ActionBar点击作出响应
     */
    protected void onHomeSelected() {

    }

    private boolean isLargeScreen() {
        // screenLayout packs several fields. The mask keeps only the size bits, and the size
        // constants rise in order, so the >= LARGE test also covers xlarge.
        int screenSize = getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }


    /**
     * 确定横竖屏幕的切换
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The hooks run only on large screens with orientationHandled set. Other orientation
        // values, such as undefined, call neither hook.
        if (orientationHandled && isLargeScreen()) {
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                onPortrait();
            } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                onLandscape();
            }
        }
    }

    /**
     * 转为竖屏，给子组件提供钩子方法
     */
    protected void onPortrait() {

    }

    /**
     * 转为横屏，给子组件提供钩子方法
     */
    protected void onLandscape() {

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    public void dismissDialog() {
        // Does nothing when there is no dialog or when it is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    protected void onPageSelected(int position) {

    }

    protected void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    protected void onPageScrollStateChanged(int state) {

    }

    /**
     * Precondition: the content view must contain R.id.font_tabs and R.id.font_viewpager, and fragmentInfos must
     * already be filled.
     */
    protected void initTabs() {
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.font_tabs);

        // The text size and indicator height are dimension resources read as pixel offsets.
        // setShouldExpand spreads the tabs across the strip's width.
        tabStrip.setTextSize(getResources().getDimensionPixelOffset(R.dimen.tabTextSize));
        tabStrip.setIndicatorColorResource(R.color.color_indicator);
        tabStrip.setIndicatorHeight(getResources().getDimensionPixelOffset(R.dimen.tabIndicatorHeight));
        tabStrip.setShouldExpand(true);
        tabStrip.setUnderlineHeight(0);

        viewPager = (ViewPager) findViewById(R.id.font_viewpager);
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragmentInfos, this);
        viewPager.setAdapter(pagerAdapter);

        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(pageChangeListener);

    }

    /**
     * fragment的提供者
     */
    @Override
    public Fragment getFragment(int position) {
        // Returns null by default. Subclasses that call initTabs override this to build the
        // fragment for each tab position.
        return null;
    }

}
