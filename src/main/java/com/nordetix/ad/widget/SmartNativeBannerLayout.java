/*
 * Frame that holds Facebook native ads with in and out animations, plus an AdMob view and an inner
 * SmartBannerLayout. On screens 320 or fewer pixels high it collapses to zero height and skips all
 * setup. Its context, animations and image loader then stay null, so code that uses them checks
 * hidden first. Refresh is driven by message 0 on a Handler, delayed by refreshTime, cleared on
 * pause and re-armed on resume. destroy releases the native ads, the AdMob view and the inner
 * banner together.
 */
package com.nordetix.ad.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdView;
import com.nordetix.ad.R;
import com.nordetix.common.utils.AppConfigUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SmartNativeBannerLayout extends FrameLayout {

	private String nativeAdKey;
	private List<NativeAd> nativeAds = new ArrayList<NativeAd>();
	private int adIndex = -1;
	/**
	 * Delay between refresh messages in milliseconds, 15 seconds by default.
	 */
	private long refreshTime = 15000l;
	private Context context;
	private Animation inAnimation, outAnimation;
	private AdView admobBanner;
	private boolean destroyed, refreshEnabled;
	private boolean hidden;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private Handler refreshHandler;
	private SmartBannerLayout smartBanner;
	private int adSize = 1;
	private long animDuration = 500l;

	public SmartNativeBannerLayout(Context context) {
		super(context);
		init(context, null);
	}

	public SmartNativeBannerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		// The string from getScreenSize is split on "*" and element 1 is taken as the height; for
		// example, "480*800" gives 800.
		String[] screenSizeInfo = AppConfigUtil.getScreenSize(context).split("\\*");//判断是否需要加载smart native广告
		String screenHeight = screenSizeInfo[1];
		// Hidden only when the height is present and at most 320. "240*320" collapses to zero
		// height, "480*800" loads, and an empty height also loads.
		if (!(TextUtils.isEmpty(screenHeight) || Integer.parseInt(screenHeight) > 320)) {//低分屏不加载原生广告
			hidden = true;
			setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		} else {
			this.context = context;
			nativeAdKey = AppConfigUtil.resolveKey(this.context,
					this.context.getString(R.string.facebook_key_native_banner));
			inAnimation = AnimationUtils.loadAnimation(this.context, R.anim.com_nordetix_ad_sdk_banner_ad_in);
			outAnimation = AnimationUtils.loadAnimation(this.context, R.anim.com_nordetix_ad_sdk_banner_ad_out);
			updateAnimDuration();
			imageLoader = ImageLoader.getInstance();
			// The same icon is used while loading, for an empty URI and on failure, and images are
			// cached in memory and on disk.
			displayOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.com_nordetix_ad_sdk_native_banner_icon)
					.showImageForEmptyUri(R.drawable.com_nordetix_ad_sdk_native_banner_icon)
					.showImageOnFail(R.drawable.com_nordetix_ad_sdk_native_banner_icon)
					.cacheInMemory(true).cacheOnDisk(true).build();
		}
	}

	private void updateAnimDuration() {
		if (hidden) {// low screens load no animations
			return;
		}
		// The in animation runs 10 ms shorter than the out animation, so the default 500 gives 490
		// and 500.
		inAnimation.setDuration(animDuration - 10);
		outAnimation.setDuration(animDuration);
	}

	public void setRefreshTime(long refreshTime) {
		this.refreshTime = refreshTime;
	}

	/**
	 * On a hidden layout only the value is stored, because there are no animations to update.
	 */
	public void setAnimDuration(long duration) {
		this.animDuration = duration;
		updateAnimDuration();
	}

	public void setAdSize(int adSize) {
		this.adSize = adSize;
	}

	public void pause() {
		// Message 0 is the refresh tick, and the handler is touched only when refreshing is
		// enabled.
		if (refreshEnabled) {
			refreshHandler.removeMessages(0);
		}
		if (smartBanner != null) {
			smartBanner.pause();
		}
	}

	public void resume() {
		if (refreshEnabled) {
			// Removing first keeps at most one tick queued; the next one then fires refreshTime ms
			// later.
			refreshHandler.removeMessages(0);
			refreshHandler.sendEmptyMessageDelayed(0, refreshTime);
		}
		if (smartBanner != null) {
			smartBanner.resume();
		}
	}

	public void destroy() {
		destroyed = true;
		releaseNativeAds();
		if (admobBanner != null) {
			admobBanner.destroy();
		}
		if (smartBanner != null) {
			smartBanner.destroy();
		}
	}

	/**
	 * Stops pending refreshes and drops the handler, then destroys every native ad and nulls the
	 * list. An empty list is left in place, so afterwards nativeAds may be either empty or null.
	 */
	private void releaseNativeAds() {
		if (refreshHandler != null) {
			refreshHandler.removeMessages(0);
			refreshHandler = null;
		}
		if (nativeAds != null && nativeAds.size() > 0) {
			for (int i = 0; i < nativeAds.size(); i++) {
				nativeAds.get(i).destroy();
			}
			nativeAds.clear();
			nativeAds = null;
		}
	}
}
