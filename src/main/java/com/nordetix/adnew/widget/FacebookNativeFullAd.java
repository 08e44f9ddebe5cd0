/*
 * Loads one Facebook native ad and, once it arrives, binds its icon, title, body, call-to-action
 * and media into a caller-supplied LinearLayout. loadAd hands a fixed placement id to
 * loadFacebookAd, which destroys any earlier ad, attaches a callback and starts an asynchronous
 * load. On failure the optional listener hears onAdFailedToLoad. On success the callback rebuilds
 * the AdChoices icon, runs the static inflateAd, records an impression and notifies the listener.
 * release destroys the ad and drops the context.
 */
package com.nordetix.adnew.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.nordetix.adnew.R;
import com.nordetix.adnew.listener.FacebookNativeAdListener;
import com.nordetix.adnew.utils.EventUtil;

import java.util.Arrays;

/**
 * Facebook全屏退出广告
 */

public class FacebookNativeFullAd {

	private static String TAG = "Ad_native";
	private Context mContext;
	/**
	 * The current ad; each load replaces it and release nulls it, and onAdLoaded compares against
	 * it to ignore callbacks from any other ad.
	 */
	private NativeAd mFacebookNativeAd;
	private FacebookNativeAdListener mListener;

	private AdChoicesView adChoicesView;

	public FacebookNativeFullAd(Context context) {
		super();
		initRCAd(context);
	}

	private void initRCAd(Context context) {
		this.mContext = context;

	}

	public void setAdStateChangeListener(FacebookNativeAdListener listener) {
		this.mListener = listener;
	}

	/**
	 * 加载全屏广告
	 *
	 * @param v  加载的布局文件
	 */
	public void loadAd(LinearLayout v) {
		String facebookKey = "YOUR_FACEBOOK_PLACEMENT_ID_FULL";
		loadFacebookAd(facebookKey, v);

	}

	private void loadFacebookAd(String facebookKey, final LinearLayout adView) {
		// The earlier ad is destroyed before the field is reassigned, so one instance holds at
		// most one ad.
		if (mFacebookNativeAd != null) {
			mFacebookNativeAd.destroy();
		}
		mFacebookNativeAd = new NativeAd(mContext, facebookKey);

		mFacebookNativeAd.setAdListener(new AdListener() {
			@Override
			public void onError(Ad ad, AdError error) {
				int errorCode = error.getErrorCode();
				String errorMsg = error.getErrorMessage();
				// Code 1001 with this exact message gets an extra log line; every error, matching
				// or not, still ends in onAdFailedToLoad.
				if (errorCode == 1001
						&& errorMsg.contains("No fill. We are not able to serve ads to this person.")) {
					Log.e(TAG, "FacebookNativeFullAd 没有安装过facebook");
				}
				Log.e(TAG, "000 FacebookNativeFullAd  failed to load: " + errorMsg);

				if (mListener != null) {
					mListener.onAdFailedToLoad();
				}
			}

			@Override
			public void onAdLoaded(Ad ad) {
				Log.e(TAG, "999 FacebookNativeFullAd onAdLoaded");
				if (mFacebookNativeAd != null) {
					// A callback for an ad that is no longer current, for example after a second
					// loadAd replaced it, returns without touching the layout.
					if (mFacebookNativeAd != ad) {
						return;
					}
					mFacebookNativeAd.unregisterView();
					// Add adChoices icon
					adChoicesView = null;
					FrameLayout adChoicesContainer = (FrameLayout) adView
							.findViewById(R.id.facebook_native_ad_choices_container);
					if (adChoicesView == null) {
						adChoicesView = new AdChoicesView(mContext,
								mFacebookNativeAd, true);

						adChoicesContainer.removeAllViews();
						adChoicesContainer.addView(adChoicesView, 0);
					}

					inflateAd(mFacebookNativeAd, adView, mContext);
					// Returning false never consumes the touch, so the SDK's own click handling on
					// the registered views still runs.
					mFacebookNativeAd
							.setOnTouchListener(new View.OnTouchListener() {
								@Override
								public boolean onTouch(View v, MotionEvent event) {
									if (event.getAction() == MotionEvent.ACTION_DOWN) {
										int viewId = v.getId();
										if (viewId == R.id.native_ad_media
												|| viewId == R.id.native_ad_icon
												|| viewId == R.id.native_ad_title
												|| viewId == R.id.native_ad_body
												|| viewId == R.id.native_ad_call_to_action) {
											// 此处监听到广告点击事件

										} else if (viewId == R.id.tv_skip) {
											// 此处处理跳过事件

										}
									}
									return false;
								}
							});
					EventUtil.QuitNative.FB_impression(mContext);
					if (mListener != null) {
						mListener.onAdLoaded();
					}
				}
			}

			@Override
			public void onAdClicked(Ad ad) {
				EventUtil.QuitNative.FB_click(mContext);
				Log.e(TAG, "FacebookNativeFullAd 999 onAdClicked");
			}
		});

		// MediaCacheFlag.ALL asks the SDK to cache the ad's media before onAdLoaded fires; the
		// request event is logged as soon as loading starts, not when it ends.
		mFacebookNativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
		EventUtil.QuitNative.FB_request(mContext);
		Log.e(TAG, "FacebookNativeFullAd FBNative 999 request");
	}

	/**
	 * Looks up views by id in adView, so the layout must hold an ImageView, two TextViews, a
	 * MediaView and a Button under these ids, or the casts and calls below fail.
	 */
	public static void inflateAd(NativeAd nativeAd, LinearLayout adView,
								 Context context) {
		// Create native UI using the ad metadata.

		ImageView nativeAdIcon = (ImageView) adView
				.findViewById(R.id.native_ad_icon);
		TextView nativeAdTitle = (TextView) adView
				.findViewById(R.id.native_ad_title);
		TextView nativeAdBody = (TextView) adView
				.findViewById(R.id.native_ad_body);
		MediaView nativeAdMedia = (MediaView) adView
				.findViewById(R.id.native_ad_media);
		// 自动播放广告
		nativeAdMedia.setAutoplay(AdSettings.isVideoAutoplay());
		nativeAdMedia.setAutoplayOnMobile(AdSettings.isVideoAutoplayOnMobile());

		Button nativeAdCallToAction = (Button) adView
				.findViewById(R.id.native_ad_call_to_action);
		nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
		nativeAdCallToAction.setVisibility(View.VISIBLE);

		nativeAdTitle.setText(nativeAd.getAdTitle());
		nativeAdBody.setText(nativeAd.getAdBody());

		// Downloading and setting the ad icon.
		NativeAd.Image adIcon = nativeAd.getAdIcon();
		NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

		// Size the media view to the cover image's aspect ratio,
		// capped at a third of the screen height.
		NativeAd.Image adCoverImage = nativeAd.getAdCoverImage();
		int width = adCoverImage.getWidth();
		int height = adCoverImage.getHeight();


		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int imageWidth;
		// The container's measured width is used once it has been laid out; before layout getWidth
		// returns 0 and the full screen width is used.
		if (adView.getWidth() > 0) {
			imageWidth = adView.getWidth();
		} else {
			imageWidth = metrics.widthPixels;
		}
		// Scales the cover to the chosen width and caps it at a third of the screen height: a
		// 1200x628 cover in a 1080-wide view gives 1080/1200*628 = 565, under a 1920/3 = 640 cap,
		// while a 600x900 cover would give 1620 and be cut to 640.
		int imageHeight = (int) (imageWidth / (double) width * height);
		int standardValue = metrics.heightPixels / 3;
		imageHeight = Math.min(imageHeight, standardValue);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				imageWidth, imageHeight);
		nativeAdMedia.setLayoutParams(params);
		nativeAdMedia.setNativeAd(nativeAd);


		// Only the ad's own views count as an ad click; the skip view keeps its tap.
		nativeAd.registerViewForInteraction(adView, Arrays.<View>asList(nativeAdMedia, nativeAdIcon,
				nativeAdTitle, nativeAdBody, nativeAdCallToAction));


	}

	/**
	 * 是否有退出广告
	 * @return
	 */
	public boolean isHasExitAd() {
		// Returns true unconditionally; callers track for themselves whether an ad actually
		// loaded.
		return true;
	}

	public void release() {
		if (mFacebookNativeAd!=null) {
			mFacebookNativeAd.destroy();
			mFacebookNativeAd=null;
		}
		mContext = null;
	}

}
