/*
 * Banner container that picks one ad network when it is built: a Facebook banner when its key
 * resolves and the type allows it, otherwise an AdMob banner. loadAdmobBanner also does the
 * switch-over: it destroys any Facebook view first so two banners never overlap, and it creates at
 * most one AdMob view. A stored "consum_data" count above zero turns off all loading. The host
 * must forward pause, resume and destroy, and destroy also blocks any later AdMob load.
 */
package com.nordetix.ad.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nordetix.ad.R;
import com.nordetix.common.utils.AppConfigUtil;

public class SmartBannerLayout extends LinearLayout {

	private boolean destroyed;
	/**
	 * Read from the SmartBanner_backup attribute; it stays 1 when that attribute or the whole
	 * AttributeSet is absent.
	 */
	int backupAdType = 1;
	private BannerType adType = BannerType.ALL;
	AdReadyListener adReadyListener;

	public SmartBannerLayout(Context context) {
		super(context);
		initAds(context, null);
	}

	public SmartBannerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAds(context, attrs);
	}

	public SmartBannerLayout(Context context, BannerType adType) {
		super(context);
		// Set before initAds so the chosen type steers the first load; the other constructors keep
		// ALL.
		this.adType = adType;
		initAds(context, null);
	}

	public void setAdReadyListener(AdReadyListener listener) {
		this.adReadyListener = listener;
	}

	private void initAds(Context context, AttributeSet attrs) {
		readAttributes(context, attrs);
		SharedPreferences sp = context.getSharedPreferences("nocrop_addata", Context.MODE_PRIVATE);
		// A missing key reads as 0, so ads load by default; any positive value skips loading
		// entirely.
		if (sp.getInt("consum_data", 0) <= 0) {
			if (adType == BannerType.FBNATIVE_AND_ADMOBBANNER) {
				loadAdmobBanner();
			} else {
				String facebookKey = AppConfigUtil.resolveKey(context,
						context.getString(R.string.facebook_key_banner));
				if (!TextUtils.isEmpty(facebookKey)) {
					if (!destroyed) {
						facebookBanner = new com.facebook.ads.AdView(context, facebookKey,
								com.facebook.ads.AdSize.BANNER_HEIGHT_50);
						facebookBanner.setAdListener(new FbBannerAdListener(this));
						addView(facebookBanner);
						facebookBanner.loadAd();
					}
				} else {
					loadAdmobBanner();
				}
			}
		}
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SmartBanner);
			backupAdType = array.getInt(R.styleable.SmartBanner_backup, 1);
			array.recycle();
		}
	}

	final void loadAdmobBanner() {
		// The admobBanner == null guard keeps repeated calls from adding a second AdMob view. If
		// the key is empty, admobBanner stays null and a later call tries again.
		if (!destroyed && admobBanner == null) {
			//facebook也是banner的一种，不能多广告重叠显示
			if (facebookBanner != null) {
				facebookBanner.destroy();
				facebookBanner = null;
			}
			removeAllViews();
			String admobKey = AppConfigUtil.resolveKey(getContext(), getContext().getString(R.string.admob_key_banner));
			if (!TextUtils.isEmpty(admobKey)) {
				if (admobHelper == null) {
					admobHelper = new AdMobBannerLoader(this);
				}
				admobBanner = admobHelper.createAdView(getContext(), admobKey);
				addView(admobBanner);
				admobBanner.loadAd(new AdRequest.Builder().build());
			}
		}
	}

	private AdView admobBanner;
	private AdMobBannerLoader admobHelper;
	private com.facebook.ads.AdView facebookBanner;

	/**
	 * Only the AdMob view is paused and resumed; the Facebook banner is left as it is.
	 */
	public void pause() {
		if (admobBanner != null) {
			admobBanner.pause();
		}
	}

	public void destroy() {
		// The flag is set first so that any later loadAdmobBanner call does nothing.
		destroyed = true;
		if (admobBanner != null) {
			admobBanner.destroy();
		}
		if (facebookBanner != null) {
			facebookBanner.destroy();
		}
	}

	public void resume() {
		if (admobBanner != null) {
			admobBanner.resume();
		}
	}
}
