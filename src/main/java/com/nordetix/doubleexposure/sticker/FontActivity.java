/*
 * Two-tab font screen in which createFragment builds a FontListFragment for id 0 and a
 * FontStickerFragment otherwise. putFragment stores fragments by index, and the apply and panel
 * methods look them up, index 0 as the list and index 1 as the sticker page. Back and home first
 * hide an open panel in the list fragment. Only when no panel is open do they release
 * StickerManager, set RESULT_OK if a font was applied, and finish.
 */
package com.nordetix.doubleexposure.sticker;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.widget.Toast;

import com.nordetix.doubleexposure.R;
import com.nordetix.doubleexposure.bean.FontBean;
import com.nordetix.doubleexposure.bean.FragmentInfo;
import com.nordetix.doubleexposure.manager.StickerManager;
import com.nordetix.doubleexposure.fragment.FontListFragment;
import com.nordetix.doubleexposure.fragment.FontStickerFragment;
import com.nordetix.doubleexposure.utils.ResourceUtils;

import java.util.ArrayList;

public class FontActivity extends BaseFragmentActivity {
	private boolean fontChanged = false;
	
	/**
	 * Lookups cast without null checks, so indexes 0 and 1 must be stored before the apply or
	 * panel methods run.
	 */
	private SparseArray<Fragment> fragmentsByIndex = new SparseArray<Fragment>();
	

	public void putFragment(int index, Fragment f) {
		fragmentsByIndex.put(index, f);
	}
	
	public void applyFontToStickerFragment(FontBean font) {
		FontStickerFragment fragment = (FontStickerFragment) fragmentsByIndex.get(1);
		fragment.updateFont(font);
		// Either apply method marks the font as changed, which makes the activity report RESULT_OK
		// when it exits.
		fontChanged = true;
	}

	public void applyFontToFontFragment(FontBean font) {
		FontListFragment fragment = (FontListFragment) fragmentsByIndex.get(0);
		fragment.updateFont(font);
		fontChanged = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_font);
		setAdmobLayout(findViewById(R.id.common_admob));
		// Only shows a warning; setup continues even when resources are unavailable.
		if(!ResourceUtils.isAvailable()) {
			Toast.makeText(this, R.string.font_sdcard_error, Toast.LENGTH_SHORT).show();
		}
		initFragmentInfos();
		initTabs();
		initActionBar();
	}
	
	private void initActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.setBackgroundDrawable(getBaseContext().getResources()
				.getDrawable(R.drawable.ab_bg_black));
		getActionBar().setTitle(R.string.font_setting);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);
	}
	
	private void initFragmentInfos() {
		fragmentInfos = new ArrayList<FragmentInfo>();
		fragmentInfos.add(new FragmentInfo(0, getString(R.string.font)));
		fragmentInfos.add(new FragmentInfo(1, getString(R.string.font_sticker)));
	}

	@Override
	public Fragment createFragment(int position) {
		// Chooses by FragmentInfo id, not by position: id 0 gives the list and any other id gives
		// the sticker page.
		return fragmentInfos.get(position).id == 0 ? new FontListFragment() : new FontStickerFragment();
	}

	@Override
	public void onBackPressed() {
		// Back uses home's logic, so it also closes an open panel before leaving.
		onHomePressed();
	}

	@Override
	protected void onHomePressed() {
		if (!hideFragmentPanel()) {
			StickerManager.getInstance().release();
			if(fontChanged) {
				setResult(RESULT_OK);
			}
			finish();
		}
	}

	/**
	 * Returns true when an open panel was hidden, which consumes the back or home press.
	 */
	private boolean hideFragmentPanel() {
		FontListFragment fragment = (FontListFragment) fragmentsByIndex.get(0);
		if(fragment.isPanelShown()) {
			fragment.hidePanel();
			return true;
		}
		return false;
	}

}
