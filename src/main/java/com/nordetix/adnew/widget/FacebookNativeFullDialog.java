/*
 * Shows a full-screen Facebook native ad in a dialog that ignores touches outside it. The
 * constructor inflates dialog_full_ad and finds its ad container, which getView returns and
 * onCreate later installs as the content. loadAd builds a FacebookNativeFullAd and hands it that
 * container. When the ad loads, the dialog sets isAdLoaded and shows itself. release blocks any
 * later show and releases the ad.
 */
package com.nordetix.adnew.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.MediaView;
import com.nordetix.adnew.R;
import com.nordetix.adnew.listener.FacebookNativeAdListener;

/**
 * Facebook全屏退出广告
 */

public class FacebookNativeFullDialog extends Dialog implements
		View.OnClickListener {
	private static String TAG = "Ad_native";
	private Context mContext;

	/**
	 * Inflated in the constructor rather than in onCreate, so the container exists before the
	 * dialog is first shown.
	 */
	private View view;

	private ImageView ivIcon;

	private MediaView ivImage;

	private FacebookNativeFullAd mFacebookNativeFullAd;

	/** 相应的dialog样式 */
	public static final int STYLE_FULLSCREEN = R.style.com_nordetix_ad_sdk_exit_dialog_fullscreen;
	public static final int STYLE_UNFULLSCREEN = R.style.com_nordetix_ad_sdk_exit_dialog_unfullscreen;

	private LinearLayout mLinearAdContainer;
	protected boolean isAdLoaded;

	/**
	 * 全屏广告
	 * @param context 上下文
	 * @param style 对话框样式，STYLE_FULLSCREEN 或 STYLE_UNFULLSCREEN
	 */
	public FacebookNativeFullDialog(Context context, int style) {
		super(context, style);
		this.mContext = context;
		setCanceledOnTouchOutside(false);// Does not respond to touch events
											// outside the window
		initView();
	}

	private void initView() {
		view = LayoutInflater.from(mContext).inflate(R.layout.dialog_full_ad,
				null);

		mLinearAdContainer = (LinearLayout) view
				.findViewById(R.id.facebook_full_ad_container);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(view);// 具体布局添加
	}

	public LinearLayout getView() {
		if (mLinearAdContainer != null) {
			return mLinearAdContainer;
		}
		return null;
	}

	private void loadAd() {
		
		try {
			mFacebookNativeFullAd = new FacebookNativeFullAd(getContext());
			mFacebookNativeFullAd
					.setAdStateChangeListener(new FacebookNativeAdListener() {

						@Override
						public void onAdLoaded() {
							// Set before show, so isReadyToShow already holds true when the dialog
							// appears; a failed load leaves it false.
							isAdLoaded = true;
							show();
						}

						@Override
						public void onAdFailedToLoad() {
						}
					});

			mFacebookNativeFullAd.loadAd(mLinearAdContainer);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	

	@Override
	public void show() {
		// isRealse is never cleared, so after release every show, including one from a late
		// onAdLoaded, does nothing.
		if (!isRealse) {
			super.show();
		}
	}

	@Override
	public void onClick(View v) {

	}

	private boolean isRealse;

	public void release() {
		isRealse = true;
		if (mFacebookNativeFullAd != null) {
			mFacebookNativeFullAd.release();
		}
	}
	

	public boolean isReadyToShow() {
		// FacebookNativeFullAd.isHasExitAd always returns true, so this reduces to a successful
		// load with the ad object still set.
		return isAdLoaded && mFacebookNativeFullAd != null
				&& mFacebookNativeFullAd.isHasExitAd();
	}

}
