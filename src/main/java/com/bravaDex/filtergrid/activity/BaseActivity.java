/*
 * Base FragmentActivity that requests portrait on phones before creation and drives an optional
 * SmartBannerLayout and Umeng analytics from the resume, pause and destroy callbacks. It offers a
 * lazily built, non-cancelable loading dialog and orientation locking that only affects tablets.
 * Subclasses hook in through empty methods: onAfterCreate runs right after super.onCreate and
 * onHomeSelected on the home menu item. onPortrait and onLandscape fire on configuration changes
 * only when adaptOrientation is true and the device is a tablet. setupActionBar wires the cancel
 * and confirm buttons to one ActionBarClickListener and must run after a layout holding those ids
 * is set.
 */
package com.bravaDex.filtergrid.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.nordetix.ad.widget.SmartBannerLayout;
import com.nordetix.filtergridlibrary.R;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends FragmentActivity {
	/**
	 * Gates the onPortrait and onLandscape dispatch in onConfigurationChanged.
	 */
	private boolean adaptOrientation = false;
	private SmartBannerLayout bannerLayout;
	private Dialog loadingDialog;

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Looked up again after every setContentView; if the layout has no R.id.admob view the
		// field is null and each banner call below is skipped.
		bannerLayout = (SmartBannerLayout) this.findViewById(R.id.admob);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requested before super.onCreate so phones start in portrait rather than rotating after
		// creation.
		if (!isTablet()) {
			forcePortrait();
		}
		super.onCreate(savedInstanceState);
		onAfterCreate();
	}

	public void onAfterCreate() {

	}

	private void forcePortrait() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (bannerLayout != null) {
			bannerLayout.resume();
		}
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
        // The banner is paused before super.onPause runs.
        if ( bannerLayout != null )
        {
            bannerLayout.pause();
        }
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
        // The banner is destroyed and removed from its parent before teardown; the cast requires
        // it still to have a parent at this point.
        if ( bannerLayout != null )
        {
            bannerLayout.destroy();
            ((ViewGroup) bannerLayout.getParent()).removeView( bannerLayout );
            bannerLayout = null;
        }
		super.onDestroy();
		// Dismisses a still-showing dialog so its window is not left attached to a destroyed
		// activity, then drops the reference.
		hideLoading();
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

	protected void onHomeSelected() {

	}

	protected boolean isTablet() {
		// Only the size bits are compared, so SCREENLAYOUT_SIZE_LARGE (3) and SIZE_XLARGE (4)
		// count as tablets while SIZE_NORMAL (2) does not.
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

	protected void onPortrait() {

	}

	protected void onLandscape() {
	}

	/**
	 * Built once and cached. On first use the dialog is shown before its content is replaced with
	 * dialog_waiting_filter; later calls just show the cached dialog again.
	 */
	public void showLoading() {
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

	public void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	public void lockCurrentOrientation() {
		if (isTablet()) {
			// Pins whatever orientation the tablet has now. Phones are left alone because they
			// already hold the portrait request from onCreate.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
	}

	public void unlockOrientation() {
		if (isTablet()) {
			// Releasing the lock only on tablets keeps phones in portrait.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
	}

	private ViewGroup actionBar;
	/**
	 * Created during field initialisation with this activity and shared by both action bar
	 * buttons.
	 */
	private View.OnClickListener clickListener = new ActionBarClickListener(this);
	private boolean actionBarVisible = true;

	protected final void setupActionBar(boolean hasCancel, boolean hasConfirm,
										int cancelImageResId, int confirmImageResId) {
		// Expects the current layout to contain ib_close and ib_confirm; if either is missing, the
		// setImageResource or setOnClickListener calls below throw.
		actionBar = (ViewGroup) findViewById(R.id.actionbar);
		ImageButton ib_cancel = (ImageButton) findViewById(R.id.ib_close);
		ImageButton ib_confirm = (ImageButton) findViewById(R.id.ib_confirm);
		// A resource id of 0 keeps the image defined in the layout.
		if (cancelImageResId != 0) {
			ib_cancel.setImageResource(cancelImageResId);
		}
		if (confirmImageResId != 0) {
			ib_confirm.setImageResource(confirmImageResId);
		}
		ib_cancel.setOnClickListener(clickListener);
		ib_confirm.setOnClickListener(clickListener);

		// INVISIBLE rather than GONE keeps the hidden button's space, so the other button does not
		// move.
		if (!hasCancel) {
			ib_cancel.setVisibility(View.INVISIBLE);
		}
		if (!hasConfirm) {
			ib_confirm.setVisibility(View.INVISIBLE);
		}
	}

	protected void onBackClicked() {
		onBackPressed();
	}

	protected void onSetupComplete() {
	}

	protected void onTeardown() {
	}

}
