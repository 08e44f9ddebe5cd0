/*
 * Abstract base that adds a right-hand SlidingMenu and an AdMob AdView to BaseActivity, repeating
 * much of the parent's lifecycle, orientation and dialog code with its own private fields. The
 * menu is built inside setContentView, after the parent has looked up its banner. The AdView is
 * taken from the first child of the container given to setAdmobLayout and is resumed, paused and
 * destroyed along with the activity. Because showLoading and hideLoading are overridden, calls
 * made from BaseActivity, including its onDestroy, act on this class's dialog.
 */
package com.bravaDex.filtergrid.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nordetix.filtergridlibrary.R;

public abstract class BaseSlidingActivity extends BaseActivity implements SlidingMenu.OnClosedListener {
	/**
	 * Separate from BaseActivity's private field of the same name; it gates only the check in this
	 * class's onConfigurationChanged.
	 */
	private boolean adaptOrientation = false;
	private Dialog loadingDialog;
	private SlidingMenu slidingMenu;
	private AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Phones request portrait before super.onCreate, and BaseActivity.onCreate then repeats
		// the same check.
		if (!isTablet()) {
			forcePortrait();
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Runs after the parent's setContentView, so the layout exists before the menu attaches to
		// it; each further setContentView call builds and attaches another SlidingMenu.
		initSlidingMenu();
	}
	protected void initSlidingMenu() {
		slidingMenu = new SlidingMenu(this);
		 slidingMenu.setMode(SlidingMenu.RIGHT);
		 slidingMenu.setOnClosedListener(this);
		 // TOUCHMODE_NONE means swiping over the content does not open the menu; it has to be
		 // opened in code, for example through getSlidingMenu().
		 slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		 slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		 slidingMenu.setFadeDegree(0.35f);
		 // This replaces the offset just read from R.dimen.slidingmenu_offset, so no content stays
		 // visible while the menu is open.
		 slidingMenu.setBehindOffset(0);
		 slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		 slidingMenu.setMenu(R.layout.fragment_main_sliding_menu_right);
	}

	public void setAdmobLayout(View v){
        if ( v != null )
        {
            // Expects v to be a ViewGroup whose first child is an AdView, or the casts throw; a
            // null v leaves any earlier AdView in place.
            this.adView = (AdView) ((ViewGroup) v).getChildAt(0);
        }
	}

	private void forcePortrait() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	protected void onResume() {
		super.onResume();
        if ( adView != null )
        {
            adView.resume();
        }
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
        // Paused before super.onPause, which then pauses the parent's banner if one was found.
        if ( adView != null )
        {
            adView.pause();
        }
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
        // Destroyed before super.onDestroy; unlike the parent's banner, it is not removed from its
        // parent view.
        if ( adView != null )
        {
            adView.destroy();
            adView = null;
        }
		super.onDestroy();
		// hideLoading is overridden here, so both this call and the one inside super.onDestroy act
		// on this class's loadingDialog.
		hideLoading();
		// With the reference cleared, a later showLoading would build a new dialog.
		loadingDialog = null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onHomeSelected();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onHomeSelected() {

	}

	@Override
	protected boolean isTablet() {
		return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (adaptOrientation && isTablet()) {
			if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				onPortrait();
			} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				onLandscape();
			}
		}
	}

	@Override
	protected void onPortrait() {

	}

	@Override
	protected void onLandscape() {
	}

	@Override
	public void showLoading() {
		// Same lazy build as in BaseActivity, but stored in this class's field.
		if (loadingDialog == null) {
			ProgressDialog loadingDialog = new ProgressDialog(this,
					R.style.Theme_Dialog_Transparent);
			loadingDialog.setCancelable(false);
			this.loadingDialog = loadingDialog;
			this.loadingDialog.show();
			this.loadingDialog.setContentView(getLayoutInflater().inflate(
					R.layout.dialog_waiting_filter, null));
		}
		this.loadingDialog.show();
	}

	@Override
	public void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void lockCurrentOrientation() {
		if (isTablet()) {
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
	}

	@Override
	public void unlockOrientation() {
		if (isTablet()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
	}

	/**
	 * Null until setContentView has run.
	 */
	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}
}
