/*
 * An abstract base for editing screens that adds a sliding share menu and hosts interstitial,
 * banner and native ads. A menu click goes through `callback`, which is this activity, to a share
 * method for the chosen quality. That method reuses the file `fileManager` holds for that quality.
 * If there is none, it renders a bitmap through the subclass's `renderBitmap` and saves it on an
 * `ImageSaveThread` along with an action code, and `handleAction` maps that code to a send step
 * for a file. `pendingPackage` carries the target app across the save, and subclasses must call
 * the int `setContentView` so the menu views are bound before any click.
 */
package com.nordetix.filtergrid.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravaDex.filtergrid.activity.BaseSlidingActivity;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nordetix.ad.AdController;
import com.nordetix.ad.model.AdType;
import com.nordetix.apps.bean.AppInfo;
import com.nordetix.apps.manager.AppRecommender;
import com.nordetix.common.utils.AppUtils;
import com.nordetix.common.utils.GalleryUtils;
import com.nordetix.common.utils.ShareUtils;
import com.nordetix.filtergrid.R;
import com.nordetix.filtergrid.analytics.ShareAnalytics;
import com.nordetix.filtergrid.utils.ToastUtils;

import java.io.File;

public abstract class OperationActivity extends BaseSlidingActivity implements View.OnClickListener,
		com.facebook.ads.InterstitialAdListener, ShareCallback {

	/**
	 * Set by `openShareMenu` and cleared by the cancel button, by back press and by `onClosed`, so
	 * back knows whether to close the menu or leave.
	 */
	private boolean menuOpen = false;
	/**
	 * Becomes true once any share or gallery action starts and is never reset here; subclasses
	 * read it through `getActionTaken`.
	 */
	private boolean actionTaken = false;
	/**
	 * Target package for action code 4, set by `onClick` before `shareWithPackage` and cleared
	 * once the image has been sent.
	 */
	private String pendingPackage;
	/**
	 * Holds the last saved file for each quality and is cleared on every menu open, so each open
	 * re-renders instead of sharing an older save.
	 */
	private ImageFileManager fileManager = new ImageFileManager(this);
	Handler handler = new ActivityHandler(this);
	/**
	 * Passed as `isHD` to every share call from the menu and starts true; package access lets
	 * other classes in this package change it.
	 */
	boolean useOriginalImage = true;

	private AdController interstitialAd;
	private com.facebook.ads.AdView bannerAd;

	private ShareCallback callback;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Menu clicks go through this field rather than calling the share methods directly.
		callback = this;
		// If creating the ad throws, `interstitialAd` stays null, and both `showInterstitial` and
		// `openShareMenu` check for that.
		try {
			interstitialAd = new AdController(this, AdType.INTERSTITIAL);
		} catch (Exception e) {
			e.printStackTrace();
		}
		loadNativeAd();
	}

	@Override
	public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
	}

	@Override
	public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
	}

	@Override
	public void onAdClicked(com.facebook.ads.Ad ad) {
		AdEventRecorder.record(getApplicationContext());
	}

	@Override
	public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
		onAdClosed();
	}

	@Override
	public void onAdLoaded(com.facebook.ads.Ad ad) {
	}

	@Override
	public void onClosed() {
		menuOpen = false;
	}

	protected void onAdClosed() {
	}

	protected void onShareClicked() {
	}

	protected void showInterstitial() {
		if (interstitialAd != null) {
			interstitialAd.show();
		}
	}

	@Override
	public void onExitClicked() {
		finish();
	}

	@Override
	public void setContentView(int layoutResID) {
		// Menu views are bound only after the layout is set; the other `setContentView` overloads
		// do not bind them, which leaves the share buttons without listeners.
		super.setContentView(layoutResID);
		bindSlidingMenu();
	}

	@Override
	public final void onBackPressed() {
		if (menuOpen) {
			menuOpen = false;
			getSlidingMenu().toggle();
		} else {
			finishEditing();
		}
	}

	@Override
	public void onShareInstagram(boolean isHD) {
		shareViaInstagram(isHD);
	}

	@Override
	public void onShareAnyApp(boolean isHD) {
		shareViaAnyApp(isHD);
	}

	@Override
	public void onAddToGallery(boolean isHD) {
		addToGallery(isHD);
	}

	public void shareWithPackage(boolean isHD, String packageName) {
		shareImageWithPackage(isHD, packageName);
	}

	/**
	 * Without a saved file, the save path ends in action 4, which reads `pendingPackage`, so the
	 * caller must set it first, as `onClick` does.
	 */
	private void shareImageWithPackage(boolean isHD, String packageName) {
		File file = fileManager.getSavedFile(isHD);
		if (isMissingFile(file)) {
			saveAndDispatch(isHD, 4);
		} else {
			sendImageToApp(file, packageName);
			pendingPackage = null;
		}
	}

	private void sendImageToApp(File file, String packageName) {
		ShareUtils.shareImage(this, packageName, getString(R.string.share_tip),
				Uri.fromFile(file));
	}

	/**
	 * Opens the menu, drops cached files, refreshes the options menu, then shows the interstitial
	 * and loads the banner if they exist.
	 */
	protected void openShareMenu() {
		menuOpen = true;
		getSlidingMenu().toggle();
		fileManager.clear();
		invalidateOptionsMenu();
		// The recommended app fills the menu only when nativeAd is null or has not loaded.
		if (nativeAd == null || !nativeAd.isAdLoaded()) {
			refreshAppInfo();
		}
		if (interstitialAd != null) {
			interstitialAd.show();
		}
		if (bannerAd != null) {
			bannerAd.loadAd();
		}
	}

	/**
	 * Hides the container when no app is recommended, yet still sets its click listener, passing
	 * the possibly null info.
	 */
	private void refreshAppInfo() {
		AppInfo info = AppRecommender.getRecommendedApp(this);
		int visibility = View.GONE;
		if (info != null) {
			visibility = View.VISIBLE;
			titleText.setText(info.getName());
			descriptionText.setText(info.getDescription());
			ImageLoader loader = ImageLoader.getInstance();
			// RGB_565 uses two bytes per pixel instead of four, and transparent placeholders keep
			// an empty slot blank while loading or after a failure.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.bitmapConfig(Bitmap.Config.RGB_565)
					.cacheOnDisc(true)
					.showImageForEmptyUri(android.R.color.transparent)
					.showImageOnFail(android.R.color.transparent)
					.displayer(new AdImageDisplayer(this))
					.showImageOnLoading(android.R.color.transparent).build();
			loader.displayImage(info.getCoverUrl(), coverImage, options);
			loader.displayImage(info.getIconUrl(), iconImage, options);
		}
		adContainer.setVisibility(visibility);
		adContainer.setOnClickListener(new AppInfoClickListener(this, info));
	}

	@Override
	public void refreshMenu() {
		invalidateOptionsMenu();
	}

	private boolean isMissingFile(File file) {
		return file == null || !file.exists();
	}

	private void saveAndDispatch(boolean isHD, int action) {
		// Asks for garbage collection before rendering, since `renderBitmap` may allocate a
		// full-size bitmap; rendering runs on this thread, and only the save runs on
		// `ImageSaveThread`.
		System.gc();
		showLoading();
		String pathname = buildFilePath();
		// The file lands under external storage, for example
		// `FilterGrid/FilterGrid/123456789.jpg`.
		File file = new File(Environment.getExternalStorageDirectory(), pathname);
		saveBitmapInBackground(renderBitmap(isHD), isHD, file, action);
	}

	private void saveBitmapInBackground(Bitmap bmp, boolean isHD, File file,
			int action) {
		new ImageSaveThread(this, bmp, file, action, isHD).start();
	}

	private String buildFilePath() {
		// Names are unique only per millisecond, so two saves in the same millisecond would get
		// the same path.
		StringBuilder sb = new StringBuilder();
		sb.append("FilterGrid/FilterGrid").append(File.separatorChar)
				.append(System.currentTimeMillis()).append(".jpg");
		return sb.toString();
	}

	protected abstract Bitmap renderBitmap(boolean isHD);

	void rememberSavedFile(File file, boolean isHD) {
		// Records the file per quality so the next share of that quality skips saving.
		if (fileManager != null) {
			fileManager.setSavedFile(file, isHD);
		}
	}

	// Action codes: 1 Instagram, 2 any app, 3 gallery, 4 pending package
	void handleAction(int action, File file) {
		// Unknown codes do nothing, and code 4 sends nothing when `pendingPackage` is empty or
		// already cleared.
		switch (action) {
		case 1:
			sendToInstagram(file);
			break;
		case 2:
			sendToAnyApp(file);
			break;
		case 3:
			addFileToGallery(file);
			break;
		case 4:
			if (!TextUtils.isEmpty(pendingPackage)) {
				sendImageToApp(file, pendingPackage);
				pendingPackage = null;
			}
			break;
		}
	}

	private void shareViaInstagram(boolean isHD) {
		File file = fileManager.getSavedFile(isHD);
		if (isMissingFile(file)) {
			saveAndDispatch(isHD, 1);
		} else {
			sendToInstagram(file);
		}
	}

	private void sendToInstagram(File file) {
		Intent intent = createShareIntent(file);
		// Restricts the intent to one app; `onClick` checks that it is installed first, because
		// `startActivity` throws `ActivityNotFoundException` when nothing matches.
		intent.setPackage("com.instagram.android");
		startActivity(intent);
	}

	private void sendToAnyApp(File file) {
		startActivity(createShareIntent(file));
	}

	private Intent createShareIntent(File file) {
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		// Shares a file URI built from the saved path, with the share tip as text and a wildcard
		// image type.
		share.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(file));
		share.putExtra(android.content.Intent.EXTRA_TEXT,
				getString(R.string.share_tip));
		share.setType("image/*");
		return share;
	}

	private void shareViaAnyApp(boolean isHD) {
		File file = fileManager.getSavedFile(isHD);
		if (isMissingFile(file)) {
			saveAndDispatch(isHD, 2);
		} else {
			sendToAnyApp(file);
		}
	}

	private void addToGallery(boolean isHD) {
		File file = fileManager.getSavedFile(isHD);
		if (isMissingFile(file)) {
			saveAndDispatch(isHD, 3);
		} else {
			addFileToGallery(file);
		}
	}

	public abstract void finishEditing();

	private void addFileToGallery(File file) {
		GalleryUtils.addToGallery(this, file);
		// Toasts with the application context, so the message is not tied to this activity.
		ToastUtils.show(getApplicationContext(), R.string.image_added_to_gallery, Toast.LENGTH_SHORT);
	}

	@Override
	protected void onDestroy() {
		// Nulled so a late openShareMenu skips the interstitial.
		if (interstitialAd != null) {
			interstitialAd.destroy();
			interstitialAd = null;
		}
		if (bannerAd != null) {
			bannerAd.destroy();
		}
		// Native ad is destroyed here as well, whether or not it ever loaded.
		if (nativeAd != null) {
			nativeAd.destroy();
		}
		super.onDestroy();
	}

	private ImageView coverImage;
	private ImageView iconImage;
	private TextView titleText;
	private TextView descriptionText;
	private View adContainer;
	com.facebook.ads.NativeAd nativeAd;
	View headerView;

	private void bindSlidingMenu() {
		bindMenuViews(getSlidingMenu());
	}

	private void bindMenuViews(SlidingMenu sm) {
		// All lookups go through the sliding menu, so these IDs must exist in its layout or the
		// listener calls below throw.
		headerView = sm.findViewById(R.id.ad_view_container);
		coverImage = (ImageView) sm.findViewById(R.id.app_cover);
		iconImage = (ImageView) sm.findViewById(R.id.app_icon);
		titleText = (TextView) sm.findViewById(R.id.app_title);
		descriptionText = (TextView) sm.findViewById(R.id.app_description);
		adContainer = sm.findViewById(R.id.app_info_container);
		sm.findViewById(R.id.share_instagram).setOnClickListener(this);
		sm.findViewById(R.id.share_content_more).setOnClickListener(this);
		sm.findViewById(R.id.share_vportrait).setOnClickListener(this);
		sm.findViewById(R.id.share_no_crop).setOnClickListener(this);
		sm.findViewById(R.id.share_collage_maker).setOnClickListener(this);
		sm.findViewById(R.id.cancel).setOnClickListener(this);
		sm.findViewById(R.id.click_again_to_exit).setOnClickListener(this);
		CheckBox hqCheck = (CheckBox) sm.findViewById(R.id.cbx_high_quality);
		hqCheck.setOnCheckedChangeListener(new CheckBoxListener(this));
	}

	@Override
	public void onClick(View v) {
		// Gallery and the any-app share go through `callback`, while the two package targets set
		// `pendingPackage` and call `shareWithPackage` directly.
		switch (v.getId()) {
		case R.id.cancel:
			menuOpen = false;
			getSlidingMenu().toggle();
			break;
		case R.id.click_again_to_exit:
			callback.onExitClicked();
			break;
		case R.id.share_content_more:
			ShareAnalytics.onGalleryClick(getApplicationContext());
			callback.onAddToGallery(useOriginalImage);
			actionTaken = true;
			break;
		case R.id.share_instagram:
			ShareAnalytics.onInstagramClick(getApplicationContext());
			// `actionTaken` is set only when the app is installed; otherwise a long toast is
			// shown.
			if (!AppUtils.isAppInstalled(this, "com.instagram.android")) {
				ToastUtils.show(this, R.string.no_sns_app, Toast.LENGTH_LONG);
			} else {
				callback.onShareInstagram(useOriginalImage);
				actionTaken = true;
			}
			break;
		case R.id.share_collage_maker:
			ShareAnalytics.onCollageMakerClick(getApplicationContext());
			String packageName = getString(R.string.collage_maker_packagename);
			String name = getString(R.string.collage_maker);
			if (AppUtils.isAppInstalled(this, packageName)) {
				pendingPackage = packageName;
				shareWithPackage(useOriginalImage, packageName);
				actionTaken = true;
			} else {
				ToastUtils.show(getApplicationContext(), getString(R.string.message_download_app, name),
						Toast.LENGTH_SHORT);
			}

			break;
		case R.id.share_vportrait:
			ShareAnalytics.onMoreClick(getApplicationContext());
			callback.onShareAnyApp(useOriginalImage);
			actionTaken = true;
			break;
		case R.id.share_no_crop:
			ShareAnalytics.onNoCropClick(getApplicationContext());
			// A missing app opens a dialog instead of a toast, and `actionTaken` stays false.
			if (!AppUtils.isAppInstalled(this, "com.example.nocrop")) {
				showMissingAppDialog();
				break;
			} else {
				pendingPackage = "com.example.nocrop";
				shareWithPackage(useOriginalImage, "com.example.nocrop");
				actionTaken = true;
			}
			break;
		default:
			break;
		}
	}

	protected boolean getActionTaken() {
		return actionTaken;
	}

	private void showMissingAppDialog() {
		// One listener serves both dialog buttons, so it must tell them apart by the button passed
		// to it.
		DialogClickListener listener = new DialogClickListener(this);
		AppUtils.createDialogBuilder(this).setMessage(R.string.no_app_tip).setNegativeButton(R.string.sure, listener)
				.setPositiveButton(R.string.get, listener).create().show();
	}

	private void loadNativeAd() {
		// Loading is asynchronous, and `NativeAdListener` receives the result.
		nativeAd = new com.facebook.ads.NativeAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
		nativeAd.setAdListener(new NativeAdListener(this));
		nativeAd.loadAd();
	}

	void bindAdViews(com.facebook.ads.Ad ad) {
		// The cover spans the screen width minus the padding, at a 4:3 ratio; for example, 1080 −
		// 32 = 1048 wide gives 1048 × 0.75 = 786 high.
		int adWidth = getResources().getDisplayMetrics().widthPixels
				- getResources().getDimensionPixelSize(R.dimen.list_item_padding_leftright);
		int adHeight = (int) (adWidth * 0.75f);
		String title = nativeAd.getAdTitle();
		com.facebook.ads.NativeAd.Image adCoverImage = nativeAd.getAdCoverImage();
		com.facebook.ads.NativeAd.Image adIcon = nativeAd.getAdIcon();
		nativeAd.getAdSocialContext();
		String buttonTitle = nativeAd.getAdCallToAction();
		String adBodyText = nativeAd.getAdBody();
		nativeAd.getAdStarRating();
		// These views come from the activity layout, not from the sliding menu.
		findViewById(R.id.native_ad_layout).setVisibility(View.VISIBLE);
		View adContainer = findViewById(R.id.native_ad_container);
		ImageView adIconView = (ImageView) findViewById(R.id.native_ad_icon);
		ImageView adCoverImageView = (ImageView) findViewById(R.id.native_ad_cover_image);
		TextView adTitle = (TextView) findViewById(R.id.native_ad_title);
		TextView adBody = (TextView) findViewById(R.id.native_ad_body);
		Button adCallToActionView = (Button) findViewById(R.id.native_ad_call_to_action);
		adCallToActionView.setVisibility(View.VISIBLE);
		ViewGroup.LayoutParams coverParams = adCoverImageView.getLayoutParams();
		coverParams.width = adWidth;
		coverParams.height = adHeight;
		adCoverImageView.setLayoutParams(coverParams);
		ViewGroup.LayoutParams containerParams = adContainer.getLayoutParams();
		containerParams.height = adHeight;
		adContainer.setLayoutParams(containerParams);
		com.facebook.ads.NativeAd.downloadAndDisplayImage(adCoverImage, adCoverImageView);
		com.facebook.ads.NativeAd.downloadAndDisplayImage(adIcon, adIconView);
		adTitle.setText(title);
		adBody.setText(adBodyText);
		adCallToActionView.setText(buttonTitle);
		// Makes the container respond to clicks as the ad.
		nativeAd.registerViewForInteraction(findViewById(R.id.native_ad_container));
	}
}
