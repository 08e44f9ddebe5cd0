/*
 * Tabbed chartlet picker. It builds six tab entries, lets initTabs create the strip and pager,
 * then puts a ChartletPagerAdapter in place and opens on the second page. It registers itself as
 * ChartletManager's listener, so a chosen path arrives through onChartletSelected and is returned
 * as a Uri with RESULT_OK. Every exit runs finish followed by the slide-out animation, and
 * onDestroy detaches, releases and clears the shared manager.
 */
package com.nordetix.doubleexposure.sticker;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.nordetix.common.utils.AppConfigUtil;
import com.nordetix.doubleexposure.R;
import com.nordetix.doubleexposure.bean.FragmentInfo;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class ChartletsActivity extends BaseFragmentActivity implements ChartletListener{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chartlet);
		setAdmobLayout(findViewById(R.id.common_admob));
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setBackgroundDrawable(getBaseContext().getResources()
				.getDrawable(R.color.action_bar_background));
		getActionBar().setTitle(R.string.chartlet_title);
				// fragmentInfos must exist before initTabs hands it to the adapter.
				initFragmentInfos();
				initTabs();
				// Replaces the FontPagerAdapter that initTabs set and binds the tab strip to it.
				ChartletPagerAdapter chartletPagerAdapter = new ChartletPagerAdapter(this);
				viewPager.setAdapter(chartletPagerAdapter);
				tabStrip.setViewPager(viewPager);
				// Opens on the second page, index 1.
				viewPager.setCurrentItem(1);
				// The extend flag is read from app config here and read again on each page
				// selection.
				boolean extendEnable = AppConfigUtil.isExtendEnabled(this);
				ChartletManager.getInstance().setExtendEnabled(extendEnable);
				ChartletManager.getInstance().setListener(this);
	}

	
	private void initFragmentInfos() {
		fragmentInfos = new ArrayList<FragmentInfo>();
		// The first argument is an id, not the tab position; these six entries take positions 0 to
		// 5 in insertion order.
		fragmentInfos.add(new FragmentInfo(0, getString(R.string.chartlet_grid)));
		fragmentInfos.add(new FragmentInfo(6, getString(R.string.chartlet_hot)));
		fragmentInfos.add(new FragmentInfo(7, getString(R.string.chartlet_man)));
		fragmentInfos.add(new FragmentInfo(8, getString(R.string.chartlet_animals)));
		fragmentInfos.add(new FragmentInfo(9, getString(R.string.chartlet_emoticon)));
		fragmentInfos.add(new FragmentInfo(10, getString(R.string.chartlet_woman)));
	}

	@Override
	public Fragment createFragment(int position) {
		return null;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Home finishes with the exit animation and then still falls through to the base
			// handler.
			finishActivity();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onBackPressed() {
		// Back bypasses the default handling and leaves through the same path as home.
		finishActivity();
	}

	
	private void finishActivity() {
		finish();
		// The transition is overridden right after finish: 0 means no enter animation, paired with
		// the slide-exit animation.
		applyExitAnimation();
	}
	
	
	private void returnResult(String path) {
		Intent data = new Intent();
		// The path is parsed into a Uri and returned with RESULT_OK before the activity finishes.
		data.setData(Uri.parse(path));
		setResult(Activity.RESULT_OK, data);
		finishActivity();
	}
	
	private void applyExitAnimation() {
		overridePendingTransition(0, R.anim.activity_slide_exit);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The listener is cleared first so the manager stops calling this activity; the manager is
		// then released and cleared.
		ChartletManager.getInstance().setListener(null);
		ChartletManager.getInstance().release();
		ChartletManager.getInstance().clear();
		
	}

	@Override
	public void onChartletSelected(String path) {
		returnResult(path);
	}

	@Override
	protected void onPageSelected(int position) {
		super.onPageSelected(position);
		boolean extendEnable = AppConfigUtil.isExtendEnabled(this);
		ChartletManager.getInstance().setExtendEnabled(extendEnable);
	}
}
