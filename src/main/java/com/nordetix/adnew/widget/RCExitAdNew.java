/*
 * Loads one Facebook native exit ad and binds its icon, title, call-to-action and media into any
 * View holding the facebook_native_ad_* ids. loadAd passes a fixed placement id to loadFacebookAd,
 * which replaces any earlier ad, attaches a callback and starts loading asynchronously. On failure
 * the optional listener hears onAdFailedToLoad. On success the callback rebuilds the AdChoices
 * icon, runs the static inflateAd, records an impression and calls onAdLoaded. release destroys
 * the ad and drops the context.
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
 * Facebook原生退出广告
 */
public class RCExitAdNew {

	private static String TAG = "Ad_native";
	private Context mContext;
	/**
	 * Holds only the latest ad; onAdLoaded ignores callbacks for any other instance, and release
	 * sets it to null.
	 */
	private NativeAd mFacebookNativeAd;
	private FacebookNativeAdListener mListener;

	private AdChoicesView adChoicesView;

	public RCExitAdNew(Context context) {
		super();
		initRCAd(context);
	}

	private void initRCAd(Context context) {
		this.mContext = context;
	}

	public void setAdStateChangeListener(FacebookNativeAdListener listener) {
		this.mListener = listener;
	}

	public void loadAd(View v) {
		String facebookKey = "YOUR_FACEBOOK_PLACEMENT_ID_EXIT";
		loadFacebookAd(facebookKey, v);
	}

	private void loadFacebookAd(String facebookKey, final View adView) {
		// Destroying first means at most one ad per instance is live once the new one is assigned.
		if (mFacebookNativeAd != null) {
			mFacebookNativeAd.destroy();
		}
		mFacebookNativeAd = new NativeAd(mContext, facebookKey);

		mFacebookNativeAd.setAdListener(new AdListener() {
			@Override
			public void onError(Ad ad, AdError error) {
				int errorCode = error.getErrorCode();
				String errorMsg = error.getErrorMessage();
				// Only code 1001 carrying this exact text is logged specially; every error is
				// still passed to onAdFailedToLoad.
				if (errorCode == 1001
						&& errorMsg.contains("No fill. We are not able to serve ads to this person.")) {
					Log.e(TAG, "new exit 没有安装过facebook");
				}
				Log.e(TAG, "000 new exit FaceBookExitNativeAd failed to load: " + errorMsg);

				if (mListener != null) {
					mListener.onAdFailedToLoad();
				}
			}

			@Override
			public void onAdLoaded(Ad ad) {
				Log.e(TAG, "999 new exit Quit FaceBookNativeAd onAdLoaded");
				if (mFacebookNativeAd != null) {
					// A result from a replaced ad arrives with a different Ad object and is
					// dropped here, so its data never reaches the views.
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
					// The listener returns false, so touches are observed but never consumed and
					// the SDK's click handling goes on.
					mFacebookNativeAd
							.setOnTouchListener(new View.OnTouchListener() {
								@Override
								public boolean onTouch(View v, MotionEvent event) {
									if (event.getAction() == MotionEvent.ACTION_DOWN) {
										int viewId = v.getId();
										if (viewId == R.id.facebook_native_ad_btn
												|| viewId == R.id.facebook_native_ad_image
												|| viewId == R.id.facebook_native_ad_icon
												|| viewId == R.id.facebook_native_ad_title) {
											// 此处监听到广告点击事件

										} else if (viewId == R.id.tv_exit) {

											// 此处处理退出事件

										} else if (viewId == R.id.tv_cancel) {
											// 此处处理取消事件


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
				Log.e(TAG, "new exit FBNative 999 onAdClicked");
			}
		});

		// Caches all media before onAdLoaded; the request event is counted as soon as loading
		// starts.
		mFacebookNativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
		EventUtil.QuitNative.FB_request(mContext);
		Log.e(TAG, "new exit FBNative 999 request");
	}

	/**
	 * adView must contain an ImageView, a TextView, a MediaView and a Button under the
	 * facebook_native_ad_* ids used below, or the casts and calls fail; no body text is bound
	 * here.
	 */
	public static void inflateAd(NativeAd nativeAd, View adView,
								 Context context) {
		// Create native UI using the ad metadata.

		ImageView nativeAdIcon = (ImageView) adView
				.findViewById(R.id.facebook_native_ad_icon);
		TextView nativeAdTitle = (TextView) adView
				.findViewById(R.id.facebook_native_ad_title);
		MediaView nativeAdMedia = (MediaView) adView
				.findViewById(R.id.facebook_native_ad_image);
		// 自动播放广告
		nativeAdMedia.setAutoplay(AdSettings.isVideoAutoplay());
		nativeAdMedia.setAutoplayOnMobile(AdSettings.isVideoAutoplayOnMobile());

		Button nativeAdCallToAction = (Button) adView
				.findViewById(R.id.facebook_native_ad_btn);
		nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
		nativeAdCallToAction.setVisibility(View.VISIBLE);

		nativeAdTitle.setText(nativeAd.getAdTitle());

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
		// Falls back to the screen width while the view is still unmeasured and reports width 0.
		if (adView.getWidth() > 0) {
			imageWidth = adView.getWidth();
		} else {
			imageWidth = metrics.widthPixels;
		}
		// The height keeps the cover's aspect ratio, capped at a third of the screen: a 1000x500
		// cover in a 720-wide view gives 720/1000*500 = 360, under a 1280/3 = 426 cap, and a
		// 500x1000 cover would give 1440 and be cut to 426.
		int imageHeight = (int) (imageWidth / (double) width * height);
		int standardValue = metrics.heightPixels / 3;
		imageHeight = Math.min(imageHeight, standardValue);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				imageWidth, imageHeight);
		nativeAdMedia.setLayoutParams(params);
		nativeAdMedia.setNativeAd(nativeAd);

		// Only the ad's own views are clickable as the ad; the exit and cancel views keep their taps.
		nativeAd.registerViewForInteraction(adView, Arrays.<View>asList(nativeAdIcon, nativeAdTitle,
				nativeAdMedia, nativeAdCallToAction));


	}

	/**
	 * 是否有退出广告
	 * @return
	 */
	public boolean isHasExitAd() {
		// Always true; it does not reflect whether loading succeeded.
		return true;
	}

	/**
	 * Drops both the ad and the context; the ad is null-checked, so a second call only clears the
	 * context again.
	 */
	public void release() {
		if (mFacebookNativeAd!=null) {
			mFacebookNativeAd.destroy();
			mFacebookNativeAd=null;
		}
		mContext = null;
	}

}
