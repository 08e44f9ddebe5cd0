/*
 * FragmentActivity base with the same portrait lock, MyApplication registration, and ad and
 * tracker lifecycle as the plain activity base, plus support for a tabbed pager. Subclasses fill
 * fragmentInfos and then call initTabs, which styles a PagerSlidingTabStrip and binds it to a
 * ViewPager backed by FontPagerAdapter. The adapter receives fragmentInfos together with this
 * activity, and subclasses override createFragment to supply page fragments. Page events go to
 * pageChangeListener, a PageChangeListener built with this activity.
 */
package com.nordetix.doubleexposure.sticker;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.tracking.agent.ActivityTracker;
import com.google.android.gms.ads.AdView;
import com.nordetix.doubleexposure.R;
import com.nordetix.doubleexposure.adapter.FontPagerAdapter;
import com.nordetix.doubleexposure.bean.FragmentInfo;
import com.nordetix.doubleexposure.imagespick.MyApplication;
import com.nordetix.doubleexposure.view.PagerSlidingTabStrip;

import java.util.ArrayList;

public class BaseFragmentActivity extends FragmentActivity implements FragmentFactory {
	private Dialog dialog;
	private AdView adView;
	protected int initialMode;
	/**
	 * True from onCreate until onDestroy; initialMode is set to 1 in onCreate.
	 */
	protected boolean active;
	private boolean orientationAware = false;
	protected ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);
	protected ViewPager viewPager;
	protected PagerSlidingTabStrip tabStrip;
	protected FontPagerAdapter pagerAdapter;
	protected ArrayList<FragmentInfo> fragmentInfos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Unlike the plain base, super.onCreate runs before the orientation request here.
		super.onCreate(savedInstanceState);
		((MyApplication) getApplication()).registerActivity(this);
		active = true;
		initialMode = 1;
		if(!isLargeScreen()) {
			lockPortrait();
		}
	}

	public void setAdmobLayout(View container) {
		if (null != container) {
			// Expects a ViewGroup whose first child is the AdView; a null container is ignored.
			adView = (AdView) ((ViewGroup) container).getChildAt(0);
		}
	}
	
	private void lockPortrait() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (null != adView) {
			adView.resume();
		}
		ActivityTracker.onActivityResumed(this);
	}


	@Override
	protected void onPause() {
		if (null != adView) {
			adView.pause();
		}
		super.onPause();
		ActivityTracker.onActivityPaused(this);
	}

	@Override
	protected void onDestroy() {
		if (null != adView)
			adView.destroy();
		super.onDestroy();
		dismissDialog();
		// Cleared only after the dialog is dismissed and before the activity is unregistered.
		active = false;
		((MyApplication) getApplication()).unregisterActivity(this);
		Runtime.getRuntime().gc();
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
		case android.R.id.home:
			onHomePressed();
			break;
		}
		// Never calls super and reports every item, home included, as not handled.
		return false;
	}
	
	/**
	 * 当ActionBar的Home按钮被点击时，由此方法处理点击事件<br>
	 * 需要处理点击事件的Fragment需要重写此方法
	 */
	protected void onHomePressed() {
	}
	
	private boolean isLargeScreen() {
		// Masks out the screen-size bits, so LARGE and XLARGE both count as large.
		return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(orientationAware && isLargeScreen())
		{
			if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				onPortrait();
			} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				onLandscape();
			}
		}
	}
	
	protected void onPortrait(){
		
	}
	
	protected void onLandscape(){
		
	}
	
	public void dismissDialog() {
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	


	public int getOrientation() {
		// Reads the current orientation from resources; isLandscape compares it with
		// ORIENTATION_LANDSCAPE.
		return getResources().getConfiguration().orientation;
	}

	public boolean isLandscape() {
		return getOrientation() == Configuration.ORIENTATION_LANDSCAPE;
	}

	protected void onPageSelected(int position) {
	}
	
	protected void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
	
	protected void onPageScrollStateChanged(int state) {}

	protected void initTabs() {
		// Requires a content view containing font_tabs and font_viewpager, and fragmentInfos
		// filled before the adapter reads them.
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.font_tabs);
		tabStrip.setTextSize(getResources().getDimensionPixelOffset(R.dimen.tab_text_size));
		tabStrip.setIndicatorColorResource(R.color.tab_indicator_color);
		tabStrip.setIndicatorHeight(getResources().getDimensionPixelOffset(R.dimen.tab_indicator_height));
		tabStrip.setShouldExpand(true);
		tabStrip.setUnderlineHeight(0);
		viewPager = (ViewPager) findViewById(R.id.font_viewpager);
		pagerAdapter = new FontPagerAdapter(getSupportFragmentManager());
		pagerAdapter.setFragmentInfos(fragmentInfos, this);
		viewPager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(viewPager);
		// The listener is set on the strip rather than on the pager, after the strip is bound to
		// the pager.
		tabStrip.setOnPageChangeListener(pageChangeListener);
	}

	@Override
	public Fragment createFragment(int position) {
		// The default factory returns null, so subclasses that use the adapter must override it.
		return null;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	protected int getCurrentPage() {
		// Valid only after initTabs has assigned viewPager.
		return viewPager.getCurrentItem();
	}
}
