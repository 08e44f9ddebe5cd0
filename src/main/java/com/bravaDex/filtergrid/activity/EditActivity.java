/*
 * Runs the photo-filter editing screen. It is opened through start() with an image Uri, share text
 * and a result size; onCreate reads those extras, then picks a first filter that is loaded on a
 * background thread, and addTemplateView builds a JigsawView2 inside the JigsawLayout at the
 * result size. Selecting a block opens a MenuFragment, whose brightness, contrast and saturation
 * callbacks change the selected block and redraw the view. Filter results, filter list changes and
 * resets also run on threads that get this activity. The static showShareAd flag is shared by
 * every instance: start() clears it for the main source, and the first share click clears it after
 * showing an interstitial.
 */
package com.bravaDex.filtergrid.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.nordetix.adnew.loader.AdLoader;
import com.nordetix.common.utils.AppConfigUtil;
import com.nordetix.core.util.FileUtils;
import com.nordetix.filter.model.FilterResult;
import com.nordetix.filtergrid.activity.OperationActivity;
import com.nordetix.filtergridlibrary.R;
import com.bravaDex.filtergrid.ad.AdManager;
import com.bravaDex.filtergrid.model.AspectRatio;
import com.bravaDex.filtergrid.model.Filter;
import com.bravaDex.filtergrid.model.LayoutTemplate;
import com.bravaDex.filtergrid.model.TemplateFactory;
import com.bravaDex.filtergrid.data.FilterDataManager;
import com.bravaDex.filtergrid.prefs.FirstRunPrefs;
import com.bravaDex.filtergrid.config.FeatureChecker;
import com.bravaDex.filtergrid.util.ToastUtil;
import com.bravaDex.filtergrid.util.WatermarkDrawer;
import com.bravaDex.filtergrid.fragment.EditMenuListener;
import com.bravaDex.filtergrid.fragment.FilterFragment;
import com.bravaDex.filtergrid.fragment.FilterSelectListener;
import com.bravaDex.filtergrid.fragment.MenuFragment;
import com.bravaDex.jigsaw.model.JigsawBlock;
import com.bravaDex.jigsaw.model.JigsawTemplate2;
import com.bravaDex.jigsaw.widget.JigsawBlockListener;
import com.bravaDex.jigsaw.widget.JigsawLayout;
import com.bravaDex.jigsaw.widget.JigsawView2;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.Random;

import org.json.JSONException;

@SuppressWarnings("deprecation")
public class EditActivity extends OperationActivity implements EditMenuListener,
		FilterSelectListener, JigsawBlockListener {

	private JigsawLayout jigsawLayout;
	/**
	 * Static, so its value lasts for the whole process and is shared by every EditActivity. It is
	 * only ever set to false (in start() and onShareClicked), so once it has been cleared it stays
	 * false.
	 */
	private static boolean showShareAd = true;
	JigsawView2 jigsawView;
	/**
	 * Width and height used for the JigsawView2 layout params, for template creation and for the
	 * rendered bitmap. It must be present in the intent, because all three dereference it.
	 */
	private AspectRatio resultSize;
	Filter selectedFilter;
	String mediaTitle;
	String imagePath;
	JigsawBlock selectedBlock;
	ImageView ivIcon, ivInstallButton, ivNative;
	TextView tvAppName, tvNativeName;
	Typeface netTypeface;
	/**
	 * Passed to MenuFragment.newInstance. setIndex changes it, and setFilter resets it to 0
	 * whenever a new filter is loaded.
	 */
	private int selectedIndex;

	private String shareText;

	private View.OnClickListener confirmClickListener = new OnConfirmClickListener(
			this);

	/**
	 * A source of "isFromMain" turns off the share ad before launching. Any other source,
	 * including the empty string passed by returnResult and ImageCropActivity, leaves the flag as
	 * it was. No "filter_preview.jpg" extra is added, so the new editor falls back to the first
	 * listed filter.
	 */
	public static final void start(Context context, Uri imageUri, String shareText,
			String source, Serializable resultSize) {
		if(TextUtils.equals(source, "isFromMain")){
			showShareAd = false;
		}
		Log.e("smaato", "EditActivity isRightShareButtonNeedAd:" + showShareAd);
		Intent intent = new Intent(context, EditActivity.class);
		intent.putExtra(Intent.EXTRA_STREAM, imageUri);
		intent.putExtra(Intent.EXTRA_TEXT, shareText);
		intent.putExtra("param_key_result_size", resultSize);
		context.startActivity(intent);
	}

	/**
	 * Configures the ImageLoader singleton only once per process; later calls see isInited() and
	 * do nothing. Images are cached on disk under the app's own cache directory with no size limit
	 * and hashed file names, kept in a weak memory cache, and loaded by three threads.
	 */
	private void initImageLoader() {
		if (!ImageLoader.getInstance().isInited()) {
			File cacheDir = StorageUtils.getOwnCacheDirectory(this,
					"/PipCollage/imageloader/Cache");
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
					.diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
					.diskCache(new UnlimitedDiskCache(cacheDir))
					.memoryCache(new WeakMemoryCache()).threadPoolSize(3).build();
			ImageLoader.getInstance().init(config);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Extras are read before the views are bound and before selectInitialFilter runs,
		// because loading needs imagePath and resultSize. If bindViews fails, finish() is called,
		// but the rest of onCreate still runs.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_filter);
		setupActionBar(true, true, R.drawable.ib_edit_cancel,
				R.drawable.ib_crop_actionbar_confirm);
		findViewById(R.id.ib_confirm).setOnClickListener(confirmClickListener);
		initImageLoader();

		readIntentExtras();
		activityContext = this;
		try {
			bindViews();
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
		// selectedFilter is still null at this point, because selectInitialFilter only runs at the
		// end of onCreate.
		showFilterFragment();
		showInstallNocropDialog();
		initShareAds();
		// The ad is preloaded only when the share click will later show it.
		if(showShareAd){
			AdLoader.preloadAd(this);
		}
		selectInitialFilter();
	};

	/**
	 * Uses the Filter that FilterPreviewActivity puts under the "filter_preview.jpg" key. Without
	 * it, the first filter from getFilters(1) is used, so that list must hold at least one entry
	 * or get(0) throws.
	 */
	public void selectInitialFilter() {
	Filter filter = (Filter) getIntent().getSerializableExtra("filter_preview.jpg");
	if(filter != null){
		onFilterSelected(filter);
	}else{
		List<Filter> filters = FilterDataManager.getInstance(this)
				.getFilters(1);
		onFilterSelected(filters.get(0));
	}
	}

	/**
	 * Returns a value from 0 to length - 1; for example, length 5 gives 0 to 4. length must be
	 * positive, because Random.nextInt throws IllegalArgumentException otherwise.
	 */
	public int randomIndex(int length) {
		Random random = new Random();
		return random.nextInt(length);
	}

	Context activityContext;
	Handler uiHandler = new UiHandler(this);

	public void initShareAds() {
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Shown only while isFirstEdit is true, and marked as shown right away, so later edits skip
	 * it. The dialog is shown before its content view is set, and its close button is handled by
	 * FirstEditDialogListener.
	 */
	private void showInstallNocropDialog() {
		if (FirstRunPrefs.isFirstEdit(getApplicationContext())) {
			Dialog dialog = AppConfigUtil.createDialog(this);
			dialog.show();
			LayoutInflater inflater = getLayoutInflater();
			View view = inflater.inflate(R.layout.dialog_first_edit, null);

			View close = view.findViewById(R.id.ib_cancel);
			close.setOnClickListener(new FirstEditDialogListener(this, dialog));

			dialog.setContentView(view);
			FirstRunPrefs.setFirstEditShown(getApplicationContext());
		}
	}

	/**
	 * Does no first-run check of its own; addTemplateView checks the preference before calling it
	 * and marks it as shown afterwards.
	 */
	void showShapeTip() {
		Dialog dialog = AppConfigUtil.createDialog(this);
		dialog.show();
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog_first_use_shape, null);

		View close = view.findViewById(R.id.ib_cancel);
		close.setOnClickListener(new FirstShapeDialogListener(this, dialog));

		dialog.setContentView(view);
	}

	/**
	 * Typeface.createFromAsset throws if a font asset is missing. The exception reaches the catch
	 * in onCreate, which calls finish().
	 */
	private void bindViews() {
		jigsawLayout = (JigsawLayout) findViewById(R.id.jl);
		ivIcon = (ImageView) this.findViewById(R.id.iv_icon);
		ivInstallButton = (ImageView) this.findViewById(R.id.iv_bt_install);
		ivNative = (ImageView) this.findViewById(R.id.iv_nativie);
		tvAppName = (TextView) this.findViewById(R.id.tv_app_name);
		tvNativeName = (TextView) this.findViewById(R.id.tv_native_name);
		AssetManager mgr = this.getAssets();// 得到AssetManager
		Typeface nativeTypeface = Typeface.createFromAsset(mgr, "fonts/native.ttf");

		Log.e("break", "tf_native="+nativeTypeface+"tv_native_name"+tvNativeName);
		tvNativeName.setTypeface(nativeTypeface);//根据路径得到Typeface
		netTypeface = Typeface.createFromAsset(mgr, "fonts/net.ttf");
	}

	/**
	 * The loading indicator is shown before the thread starts. The thread gets this activity and
	 * reads its state, such as selectedFilter.
	 */
	private void startLoadingFilter() {
		showLoading();
		LoadFilterThread thread = new LoadFilterThread(this);
		thread.start();
	}

	/**
	 * Shows the load-failed message with duration 0, then closes the editor.
	 */
	final void onLoadFailed() {
		ToastUtil
				.show(getApplicationContext(), R.string.page_load_failed, 0);
		finish();

	}

	@SuppressWarnings("deprecation")
	void addTemplateView(JigsawTemplate2 template) {
		RelativeLayout.LayoutParams jigsawParams = new RelativeLayout.LayoutParams(
				resultSize.getWidth(), resultSize.getHeight());

		jigsawView = new JigsawView2(EditActivity.this);
		jigsawView.setLongPressEnable(false);
		jigsawView.setOnJigsawBlockSelectedListener(EditActivity.this);
		jigsawView.setLayoutParams(jigsawParams);
		jigsawLayout.addView(jigsawView);
		jigsawView.setJigsawTemplate(template);

		if (((LayoutTemplate) template).getType() == 2
				&& FirstRunPrefs.isFirstUseShape(getApplicationContext())) {
			showShapeTip();
			FirstRunPrefs.setFirstUseShapeShown(getApplicationContext());
		}
		if (jigsawView.getJigsawBlockCount() > 1) {
			jigsawView.selectBlock(1, true);
		} else if (jigsawView.getJigsawBlockCount() == 1) {
			jigsawView.setSelectedBlock(0);
		}
	}

	/**
	 * Builds the template from the filter, the source imagePath and the result size. IOException
	 * and JSONException are passed on to the caller.
	 */
	JigsawTemplate2 createTemplate(Filter filter) throws IOException,
			JSONException {
		return TemplateFactory.create(this, filter, imagePath, resultSize.getWidth(),
				resultSize.getHeight());
	}

	/**
	 * imagePath is resolved from the EXTRA_STREAM Uri through FileUtils. resultSize is null when
	 * the "param_key_result_size" extra is absent.
	 */
	private void readIntentExtras() {
		Intent intent = getIntent();
		shareText = intent.getStringExtra(Intent.EXTRA_TEXT);
		Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
		imagePath = FileUtils.getFilePath(this, imageUri);
		resultSize = ((AspectRatio) intent
				.getSerializableExtra("param_key_result_size"));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		v.getId();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful result for request 1000 is handled: it reopens the editor with the
		// returned image, then closes this instance.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1000:
				returnResult(data);
				finish();
				break;
			}
		}
	}

	private void returnResult(Intent resultData) {
		// Reopens the editor with the re-cropped image and its size. The empty source leaves
		// showShareAd unchanged.
		start(this, resultData.getData(),
				shareText, "",resultData.getSerializableExtra("result_key_result_size"));
	}

	@Override
	public void onBlockMoved(JigsawBlock jigsawBlock, float xOffset,
			float yOffset) {
	}

	/**
	 * Acts only when a different block is chosen. Reselecting the same block neither logs the
	 * event nor reopens the menu.
	 */
	@Override
	public void onBlockSelected(JigsawBlock jigsawBlock, boolean showMenu) {
		if (selectedBlock != jigsawBlock) {
			AdManager.logBlockSelected(getApplicationContext());
			selectedBlock = jigsawBlock;
			if (showMenu) {
				showMenuFragment();
			}
		}
	}

	/**
	 * Replaces whatever is in content_menu with a new MenuFragment built from the block's filter
	 * params and selectedIndex. commitAllowingStateLoss lets the commit proceed even after the
	 * activity state has been saved.
	 */
	private void showMenuFragment() {
		if (selectedBlock != null) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			Fragment lastFragment = fragmentManager
					.findFragmentById(R.id.content_menu);
			Fragment currentFragment = MenuFragment
					.newInstance(selectedBlock.getFilterParams(), selectedIndex);
			FragmentTransaction transaction = fragmentManager
					.beginTransaction();
			{
				if (isDifferentFragment(lastFragment, currentFragment)) {
				}
				transaction.replace(R.id.content_menu, currentFragment)
						.commitAllowingStateLoss();
			}
		}
	}

	/**
	 * A filter with id -1 counts as no selection.
	 */
	private boolean hasSelectedFilter() {
		return selectedFilter != null && selectedFilter.getId() != -1;
	}

	/**
	 * Compares fragments by simple class name, so two MenuFragment instances count as the same.
	 */
	private boolean isDifferentFragment(Fragment lastFragment,
			Fragment currentFragment) {
		return lastFragment == null
				|| (lastFragment != null && !lastFragment.getClass()
						.getSimpleName()
						.equals(currentFragment.getClass().getSimpleName()));
	}

	/**
	 * Puts a FilterFragment for the current selectedFilter into the same content_menu container
	 * that MenuFragment uses, replacing it.
	 */
	private void showFilterFragment() {
		Fragment currentFragment = FilterFragment.newInstance(selectedFilter);
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.content_menu, currentFragment)
				.commitAllowingStateLoss();
	}

	/**
	 * Ignored when no block is selected. Otherwise the loading indicator is shown and the result
	 * is applied on a background thread.
	 */
	@Override
	public void onFilterResult(FilterResult filterResult) {
		if (selectedBlock != null) {
			showLoading();
			ApplyFilterThread applyFilterThread = new ApplyFilterThread(this,
					filterResult);
			applyFilterThread.start();
		}
	}

	final void postToUi() {
		runOnUiThread(new PostUiRunnable(this));
	}

	/**
	 * The adjustment is stored on the selected block and the view is invalidated so it redraws.
	 * The same pattern is used for contrast and saturation, and each one is ignored when no block
	 * is selected.
	 */
	@Override
	public void onBlockBrightness(int progress) {
		if (selectedBlock != null) {
			selectedBlock.setBrightness(progress);
			jigsawView.invalidate();
		}
	}

	@Override
	public void onBlockContrast(int progress) {
		if (selectedBlock != null) {
			selectedBlock.setContrast(progress);
			jigsawView.invalidate();
		}
	}

	@Override
	public void onBlockSaturation(int progress) {
		if (selectedBlock != null) {
			selectedBlock.setSaturation(progress);
			jigsawView.invalidate();
		}
	}

	/**
	 * After an ad closes, the event is logged and the same exit logic as the back action runs.
	 */
	@Override
	protected void onAdClosed() {
		Log.e("smaato", "onClose...");
		super.onAdClosed();

		AdManager.logEditClosed(getApplicationContext());
		handleBackPress();
	}

	/**
	 * When getActionTaken() is false, the exit confirmation dialog is shown; otherwise the
	 * activity goes straight to saveAndFinish.
	 */
	private void handleBackPress() {
		if (!getActionTaken())
			showExitDialog();
		else
			saveAndFinish();
	}

	/**
	 * Because showShareAd is static and cleared here, the interstitial appears at most once per
	 * process. The share menu is opened on every click.
	 */
	@Override
	protected void onShareClicked() {
		super.onShareClicked();
		this.openShareMenu();
		Log.e("smaato", "点击右上角分享按钮");
		if (showShareAd) {
			Log.e("smaato", "相册直接进入 loadFullAd ");
			showInterstitial();
			showShareAd = false;
		}
		AdManager.logShareClicked(getApplicationContext());
	}

	/**
	 * Releases the jigsaw view, detaches the layout from its parent and drops the references
	 * before calling super. This needs jigsawLayout to have been bound in bindViews.
	 */
	@Override
	protected void onDestroy() {
		if (jigsawView != null) {
			jigsawView.release();
		}
		jigsawLayout.removeAllViews();
		((ViewGroup) jigsawLayout.getParent()).removeView(jigsawLayout);

		jigsawLayout = null;
		jigsawView = null;
		selectedBlock = null;
		super.onDestroy();
	}

	/**
	 * Same choice as handleBackPress, but the unconfirmed case shows the home dialog instead of
	 * the exit dialog.
	 */
	@Override
	public void onHomeSelected() {
		Log.e("smaato", "onBackHome...");
		if(getActionTaken()) {

			saveAndFinish();
		}else{
			showHomeDialog();
		}
	}

	/**
	 * Shows the interstitial, then finishes the activity.
	 */
	final void saveAndFinish() {
		showInterstitial();
		finish();
	}

	@Override
	public void finishEditing() {
		handleBackPress();
	}

	/**
	 * Both buttons share one FinishDialogListener, which receives the pressed button through
	 * DialogInterface.OnClickListener.
	 */
	private void showExitDialog() {
		FinishDialogListener listener = new FinishDialogListener(this);
		AlertDialog.Builder builder = AppConfigUtil.createDialogBuilder(this);
		builder.setPositiveButton(R.string.dialog_edit_finish_confirm,
				listener);
		builder.setNegativeButton(R.string.dialog_edit_finish_cancel,
				listener);
		builder.setMessage(R.string.dialog_edit_finish_msg);
		builder.create().show();
	}

	private void showHomeDialog() {
		HomeDialogListener listener = new HomeDialogListener(this);
		AlertDialog.Builder builder = AppConfigUtil.createDialogBuilder(this);
		builder.setPositiveButton(R.string.dialog_edit_home_confirm, listener);
		builder.setNegativeButton(R.string.dialog_edit_home_cancel, listener);
		builder.setMessage(R.string.dialog_edit_home_msg);
		builder.create().show();
	}

	/**
	 * The block selection is cleared before the layout's children are drawn. The ARGB_8888 bitmap
	 * takes 4 bytes per pixel, so a 1080x1080 result needs 4,665,600 bytes. The watermark is drawn
	 * only when FeatureChecker enables it, and setBitmap(null) detaches the bitmap from the canvas
	 * before it is returned.
	 */
	@Override
	protected Bitmap renderBitmap(boolean share) {
		jigsawView.clearSelection();
		Bitmap bitmap = Bitmap.createBitmap(resultSize.getWidth(),
				resultSize.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		jigsawLayout.drawChildren(canvas);
		if (FeatureChecker.isWatermarkEnabled(this)) {
			WatermarkDrawer.draw(this, canvas);
		}
		canvas.setBitmap(null);
		return bitmap;
	}

	/**
	 * The template is rebuilt only when no real filter is selected or a different filter is
	 * chosen; picking the current filter again does nothing.
	 */
	@Override
	public void onFilterSelected(Filter filter) {
		if (!hasSelectedFilter() || !selectedFilter.equals(filter)) {
			setFilter(filter);
		}
	}

	/**
	 * Removes the layout's views and releases the old view. The jigsawView field keeps the
	 * released instance until addTemplateView assigns a new one.
	 */
	void clearJigsaw() {
		jigsawLayout.removeAllViews();
		if (jigsawView != null) {
			jigsawView.release();
		}
	}

	/**
	 * The ids are not used; the loading indicator is shown and the filters are reloaded on a
	 * background thread.
	 */
	@Override
	public void onFiltersChanged(int... ids) {
		showLoading();
		ReloadFiltersThread thread = new ReloadFiltersThread(this);
		thread.start();
	}

	@Override
	public void setIndex(int index) {
		this.selectedIndex = index;
	}

	/**
	 * The order matters: the index is reset and the old view cleared before the new filter is
	 * stored, and the loading thread starts last so it sees the new selectedFilter.
	 */
	public void setFilter(Filter filter) {
		selectedIndex = 0;
		clearJigsaw();
		selectedFilter = filter;
		startLoadingFilter();
	}

	/**
	 * The view's reset runs on the calling thread first; then the loading indicator is shown and
	 * the template reset continues on ResetTemplateThread.
	 */
	@Override
	public void resetBlocks() {
		jigsawView.reset();
		showLoading();
		ResetTemplateThread resetThread = new ResetTemplateThread(this);
		resetThread.start();
	}
}
