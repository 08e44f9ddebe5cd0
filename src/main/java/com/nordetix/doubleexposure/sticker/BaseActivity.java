/*
 * Base Activity that locks portrait orientation on screens smaller than large and registers itself
 * with MyApplication from onCreate until onDestroy. An optional banner AdView, handed over by
 * subclasses through setAdmobLayout, is resumed, paused and destroyed along with the activity, and
 * ActivityTracker is told about each resume and pause. Subclasses may override onHomePressed,
 * onPortrait and onLandscape.
 */
package com.nordetix.doubleexposure.sticker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.tracking.agent.ActivityTracker;
import com.google.android.gms.ads.AdView;
import com.nordetix.doubleexposure.imagespick.MyApplication;

@SuppressLint("NewApi")
public class BaseActivity extends Activity {

	private boolean orientationAware = false;
	private Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Orientation is requested before super.onCreate; large and extra-large screens keep free
		// rotation.
		if(!isLargeScreen()) {
			lockPortrait();
		}
		((MyApplication) getApplication()).registerActivity(this);
		super.onCreate(savedInstanceState);
	}

	private AdView adView;

	public void setAdmobLayout(View container) {
		if (null != container) {
			// The container must be a ViewGroup whose first child is the AdView; a null container
			// leaves any earlier ad in place.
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
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
		// The ad pauses before the activity's own pause and resumes only after super.onResume.
		if (null != adView) {
			adView.pause();
		}
		super.onPause();
		ActivityTracker.onActivityPaused(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Destroys the ad and dismisses the dialog before the activity is unregistered from
		// MyApplication.
		if (null != adView)
			adView.destroy();
		super.onDestroy();
		dismissDialog();
		progressDialog = null;
		((MyApplication) getApplication()).unregisterActivity(this);
		Runtime.getRuntime().gc();
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onHomePressed();
			break;
		}
		// A home press runs the onHomePressed hook, and every item, home included, still goes on
		// to the default handling.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 当ActionBar的Home按钮被点击时，由此方法处理点击事件<br>
	 * 需要处理点击事件的activity需要重写此方法
	 */
	protected void onHomePressed() {
	}

	protected boolean isLargeScreen() {
		// Masks out the screen-size bits; both LARGE and XLARGE pass the test.
		return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The hooks run only when orientationAware is set and the screen is large or larger;
		// orientations other than portrait and landscape are ignored.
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
	
	protected void onLandscape() {
		
	}

	public void dismissDialog() {
		if (null != progressDialog && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
