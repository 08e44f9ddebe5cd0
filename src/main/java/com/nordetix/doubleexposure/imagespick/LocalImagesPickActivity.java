/*
 * Lets the user pick local images by folder, through a cloud fragment or with the camera, then
 * passes the chosen paths on according to the mode string carried in the intent's type. onCreate
 * reads that mode, or the one saved under "camera_type", and initMultiMode turns it into
 * multiMode. In multi mode each pick or camera shot goes through selectImage into
 * SelectedPhotosFragment, and finishWithPaths later routes the finished list. Otherwise a single
 * pick goes to finishWithImage after a decode check. The show methods swap which of the dirs,
 * images and cloud fragments is visible, and handleBack walks back through them.
 */
package com.nordetix.doubleexposure.imagespick;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.nordetix.ad.AdManager;
import com.nordetix.core.util.FileUtils;
import com.nordetix.doubleexposure.MainPicActivity;
import com.nordetix.doubleexposure.PermissionHelper;
import com.nordetix.doubleexposure.R;
import com.nordetix.doubleexposure.config.AppConfig;
import com.nordetix.doubleexposure.edit.EditActivity;
import com.nordetix.doubleexposure.edit.FreeEditActivity;
import com.nordetix.doubleexposure.edit.PipCollageActivity;
import com.nordetix.doubleexposure.edit.TemplateCollageActivity;
import com.nordetix.doubleexposure.imagespick.cloud.CloudDropboxImageFragment;
import com.nordetix.doubleexposure.utils.BitmapUtils;
import com.nordetix.doubleexposure.utils.EditHelper;
import com.nordetix.doubleexposure.utils.FreeEditHelper;
import com.nordetix.sticker.activity.CommonPluginPreviewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks images for one of several modes given by the intent's type. "multi", "free", "more",
 * "limit" and "add_photo" collect a list through SelectedPhotosFragment. Other types finish with a
 * single path.
 */
public class LocalImagesPickActivity extends FragmentActivity implements
		View.OnClickListener {
	/**
	 * Intent extra key; in plugin preview, onCreate reads a camera path under it and treats it
	 * like a fresh camera result.
	 */
	public static String cameraResultKey = "key__camera_result";
	private final String logTag = "LocalImagesPickActivity";

	/**
	 * The four fragment fields are looked up by id from the layout in initFragments, not created
	 * here, and stay null until it runs.
	 */
	private LocalImageDirsFragment imageDirsFragment;
	private LocalImagesFragment imagesFragment;

	private SelectedPhotosFragment selectedPhotosFragment;
	private CloudDropboxImageFragment cloudFragment;
	/**
	 * Mode string taken from the intent's type slot and compared against literals such as "multi"
	 * or "single" throughout.
	 */
	private String pickType;
	/**
	 * Selection cap: 9 for free, more and add_photo, the "blocks" extra for multi,
	 * "key_limit_img_max" for limit, 0 for the single-path types.
	 */
	private int maxCount;
	/**
	 * -1 means no target block; multi mode reads it from "targetblock".
	 */
	private int targetBlock = -1;
	private boolean multiMode = true;
	/**
	 * Initial selection fed to the fragment in onCreate; after that the fragment's own list is
	 * what gets saved.
	 */
	private ArrayList<String> selectedImagePaths;

	/**
	 * Released in onDestroy when set.
	 */
	private AdManager adHelper;

	public String getPickType() {
		return pickType;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		((MyApplication) getApplication()).registerActivity(this);
		setContentView(R.layout.picker_main);
		// Action bar setup only on API 11 and above.
		if (Build.VERSION.SDK_INT >= 11) {
			getActionBar().setTitle(R.string.title_local_images);
			getActionBar().setBackgroundDrawable(
					getBaseContext().getResources().getDrawable(
							R.drawable.title_bar_bg));
			getActionBar().setDisplayShowTitleEnabled(true);
			getActionBar().setDisplayShowHomeEnabled(false);
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}

		Intent intent = getIntent();
		pickType = intent.getType();
		// A saved type overrides the intent's, so a recreated activity keeps the mode it was saved
		// with.
		if (savedInstanceState != null) {
			pickType = savedInstanceState.getString("camera_type");
		}
		// Must run before the branch below, which depends on multiMode.
		initMultiMode();

		// When true the initial list is added path by path with addPhoto(path, true); when false
		// it is handed over at once with setPhotos. Among the multi types only "multi" leaves it
		// false.
		boolean firstLoadSaveList = false;
		if (multiMode) {
			// 先初始化已选列表
			if ("free".equals(pickType)) {
				maxCount = 9;
				firstLoadSaveList = true;
				ArrayList<String> saveList = intent
						.getStringArrayListExtra("saveList");
				if (saveList != null && saveList.size() != 0) {
					// Example: a saveList of 12 paths with maxCount 9 goes through limitList and
					// keeps the first 9.
					if (saveList.size() <= maxCount) {
						this.selectedImagePaths = saveList;
					} else {
						this.selectedImagePaths = limitList(maxCount, saveList);
					}
				}
			} else if ("multi".equals(pickType)) {
				// Both extras default so that a missing "blocks" gives a cap of 0 and a missing
				// "targetblock" gives -1.
				maxCount = intent.getIntExtra("blocks", 0);
				targetBlock = intent.getIntExtra("targetblock", -1);
				ArrayList<String> pathList = intent
						.getStringArrayListExtra("imagepathlist");
				if (pathList.size() <= maxCount) {
					this.selectedImagePaths = pathList;
				} else {
					this.selectedImagePaths = limitList(maxCount, pathList);
				}

			} else if ("more".equals(pickType) || "add_photo".equals(pickType)) {
				maxCount = 9;
				firstLoadSaveList = true;
				ArrayList<String> saveList = intent
						.getStringArrayListExtra("saveList");
				if (saveList != null && saveList.size() != 0) {
					if (saveList.size() <= maxCount) {
						this.selectedImagePaths = saveList;
					} else {
						this.selectedImagePaths = limitList(maxCount, saveList);
					}
				}

			} else if ("limit".equals(pickType)) {
				// Limit mode takes no initial list from the intent; only saved state can fill it.
				maxCount = intent.getIntExtra("key_limit_img_max", 0);
				firstLoadSaveList = true;
			}

			// 初始化UI组件
			initFragments();
			// 恢复已选列表
			if (savedInstanceState != null) {
				// A non-empty saved list replaces the intent's list; an empty or absent one leaves
				// the intent's list in place.
				ArrayList<String> list = savedInstanceState
						.getStringArrayList("list");

				if (list != null && list.size() > 0) {
					this.selectedImagePaths = list;
				}
			}
			if (this.selectedImagePaths != null) {
				if (firstLoadSaveList) {
					for (int i = 0; i < this.selectedImagePaths.size(); i++) {
						selectedPhotosFragment.addPhoto(
								this.selectedImagePaths.get(i), true);
					}
				} else {
					selectedPhotosFragment.setPhotos(this.selectedImagePaths);
				}
			}
		} else {
			// In single mode the selection fragment is hidden, yet a saved list is still pushed
			// into it.
			initFragments();
			if (savedInstanceState != null) {
				ArrayList<String> list = savedInstanceState
						.getStringArrayList("list");

				if (list != null && list.size() > 0) {
					this.selectedImagePaths = list;
				}
				if (this.selectedImagePaths != null) {
					selectedPhotosFragment.setPhotos(this.selectedImagePaths);
				}
			}
		}
		// Read after the fragments are set up and kept for putPluginExtras and the limit-mode
		// routing in finishWithPaths.
		isPluginPreview = intent.getBooleanExtra(
				CommonPluginPreviewActivity.EXTRA_IS_PLUGIN_PREVIEW, false);
		fragmentTag = intent.getStringExtra("key_fragment_tag");
		this.stickerPluginTag = intent
				.getStringExtra(CommonPluginPreviewActivity.EXTRA_STICKER_PLUGIN_TAG);
		this.stickerTemplateIndex = intent.getIntExtra(
				"extra_sticker_plugin_template_index", 0);

		// A preview camera path is handled right away; this relies on the fragments already being
		// initialized above.
		if (isPluginPreview) {
			// 相机图片路径
			String cameraResult = intent.getStringExtra(cameraResultKey);
			if (!TextUtils.isEmpty(cameraResult)) {
				handleCameraResult(cameraResult);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.local_images, menu);
		return super.onCreateOptionsMenu(menu);
	}

	private ProgressDialog progressDialog;

	/**
	 * The dialog is built once and reused. On first creation show() comes before setContentView,
	 * so the custom layout replaces the content the dialog builds when first shown.
	 */
	public void showProgress() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this,
					R.style.custom_progress_dialog);
			progressDialog.setCancelable(false);
			progressDialog.show();
			progressDialog.setContentView(getLayoutInflater().inflate(
					R.layout.load_progress_layout, null));
		}
		progressDialog.show();
	}

	/**
	 * Does nothing when no dialog exists or it is already hidden.
	 */
	public void dismissProgress() {
		if (null != progressDialog && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up button follows the same path as the back key.
		if (item.getItemId() == android.R.id.home) {
			handleBack();
		} else if (item.getItemId() == R.id.local_camera) {
			// 点击相机
			if (ContextCompat.checkSelfPermission(this,
					Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				Log.e("kestrel", "no camera permission!");
				new PermissionHelper().requestCameraPermission(this);
			} else {
				openCamera();
			}
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * These four are filled from the intent in onCreate. fragmentTag chooses the target screen in
	 * limit mode, and the sticker values are forwarded by putPluginExtras.
	 */
	boolean isPluginPreview;
	public String fragmentTag;
	String stickerPluginTag;
	int stickerTemplateIndex;

	/**
	 * Set by openCamera to the planned output file so onActivityResult still has a target when the
	 * camera returns no data.
	 */
	private Uri cameraOutputUri;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Request code 1 matches openCamera. A URI in the returned data takes precedence over
			// the planned file.
			if (requestCode == 1) {
				if (data != null && data.getData() != null) {
					cameraOutputUri = data.getData();
				}
				if (cameraOutputUri != null) {
					// Converts the content or file URI into a filesystem path.
					String path = FileUtils.getFilePath(this,
							cameraOutputUri);
					handleCameraResult(path);
				}

			}
		}
	}

	/**
	 * Exceptions are printed and swallowed so a failing path does not end the activity.
	 */
	private void handleCameraResult(String path) {
		try {
			Log.e(".....handleCameraResult", "....." + path);
			if (multiMode) {
				selectImage(path);
			} else {
				finishWithImage(path);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Saves the photo under AppConfig.CAMERA_DIR, creating it if needed, with a name made from the
	 * current time in milliseconds. EXTRA_OUTPUT asks the camera app to write there.
	 */
	protected void openCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File dcimPath = new File(AppConfig.CAMERA_DIR);
		if (!dcimPath.exists()) {
			dcimPath.mkdirs();
		}
		File filePath = new File(dcimPath, System.currentTimeMillis() + ".jpg");
		cameraOutputUri = Uri.fromFile(filePath);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutputUri);
		intent.putExtra("orientation", 0);
		startActivityForResult(intent, 1);
	}

	/**
	 * Replaces selectedImagePaths with a new list holding the first max entries of list. max must
	 * not exceed list.size(). The callers only call it when list is longer.
	 */
	private ArrayList<String> limitList(int max, ArrayList<String> list) {
		// 限制列表数量
		selectedImagePaths = new ArrayList<String>();
		// Copies entries 0 to max-1; for example max 9 copies indices 0 to 8.
		for (int i = 0; i < max; i++) {
			selectedImagePaths.add(list.get(i));
		}
		return selectedImagePaths;
	}

	public void resetTargetBlock() {
		this.targetBlock = -1;
	}

	public int getTargetBlock() {
		return this.targetBlock;
	}

	/**
	 * Any of these five types turns on the selection list; all other types pick one path.
	 */
	private void initMultiMode() {
		if ("multi".equals(pickType) || "free".equals(pickType)
				|| "more".equals(pickType) || "limit".equals(pickType) || "add_photo".equals(pickType)) {
			multiMode = true;
		} else {
			multiMode = false;
		}
	}

	/**
	 * Leaves only the dirs fragment visible among the content fragments. In multi mode the
	 * selection fragment gets maxCount and two flags: false,false for multi, true,true for limit
	 * and true,false for the rest. In single mode it is hidden instead of initialized.
	 */
	private void initFragments() {
		FragmentManager fm = getSupportFragmentManager();
		imageDirsFragment = (LocalImageDirsFragment) fm
				.findFragmentById(R.id.local_image_dirs);
		imagesFragment = (LocalImagesFragment) fm
				.findFragmentById(R.id.local_images);
		selectedPhotosFragment = (SelectedPhotosFragment) fm
				.findFragmentById(R.id.selected_photos);
		cloudFragment = (CloudDropboxImageFragment) fm
				.findFragmentById(R.id.clound_images);
		FragmentTransaction ft = fm.beginTransaction();

		if (multiMode) {
			// 多选模式下需要显示已选中的图片

			if ("multi".equals(pickType)) {
				selectedPhotosFragment.init(this.maxCount, false, false);
			} else if ("limit".equals(pickType)) {
				selectedPhotosFragment.init(maxCount, true, true);
			} else {
				selectedPhotosFragment.init(this.maxCount, true, false);
			}
		} else {
			ft.hide(selectedPhotosFragment);
		}
		ft.hide(imagesFragment);
		ft.hide(cloudFragment);
		ft.commit();
		Log.e("LocalImagesPickActivity", ".......initFragment finish");
	}

	private void setTitleById(int resId) {
		getActionBar().setTitle(resId);
	}

	/**
	 * 设置标题栏标题
	 */
	private void setActionBarTitle(String title) {
		getActionBar().setTitle(title);
	}

	public boolean isMultiMode() {
		return multiMode;
	}

	private void handleBack() {
		// Back from a folder's images returns to the folder list, and back inside the cloud
		// fragment is handled by that fragment. Only from the folder list does the activity
		// finish, with result code 987.
		if (imagesFragment.isVisible()) {
			showDirsFragment();
		} else if (cloudFragment.isVisible()) {
			cloudFragment.navigateUp();
		} else {
			setResult(987);
			finish();
			overridePendingTransition(R.anim.default_back_enter,
					R.anim.default_back_exit);
		}
	}

	/**
	 * Switches to the images fragment, loads this folder's list and shows the folder name as the
	 * title.
	 */
	public void showImagesForDir(String dirName, List<String> images) {
		showImagesFragment();
		imagesFragment.setImages(images);
		setActionBarTitle(dirName);
	}

	public void onBackPressed() {
		handleBack();
	}

	private void showImagesFragment() {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		if (shouldAnimateTransition()) {
			transaction.setCustomAnimations(R.anim.default_back_enter,
					R.anim.default_back_exit);
		}
		// commitAllowingStateLoss avoids the exception a plain commit throws after state has been
		// saved.
		transaction.hide(imageDirsFragment).hide(cloudFragment)
				.show(imagesFragment).commitAllowingStateLoss();
	}

	public void showCloudFragment() {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		if (shouldAnimateTransition()) {
			transaction.setCustomAnimations(R.anim.default_back_enter,
					R.anim.default_back_exit);
		}
		transaction.hide(imageDirsFragment).hide(imagesFragment)
				.show(cloudFragment).commitAllowingStateLoss();
		setTitleById(R.string.title_clound_images);
		cloudFragment.setupSession();
	}

	private boolean shouldAnimateTransition() {
		// Transition animations are skipped on API 15 only.
		return Build.VERSION.SDK_INT != 15; // just disable animation for this
											// API level
	}

	public void showDirsFragment() {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		if (shouldAnimateTransition()) {
			transaction.setCustomAnimations(R.anim.default_back_enter,
					R.anim.default_back_exit);
		}
		transaction.hide(imagesFragment).hide(cloudFragment)
				.show(imageDirsFragment).commitAllowingStateLoss();
		setTitleById(R.string.title_local_images);
	}

	@Override
	public void onClick(View v) {

	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public void onImagePicked(String imagePath) {
		// The extension check ignores case, so "A.GIF" is rejected too.
		if (imagePath.toLowerCase().endsWith(".gif")) {
			Toast.makeText(getApplicationContext(), R.string.file_invalid,
					Toast.LENGTH_SHORT).show();
		} else {

			if (this.isMultiMode()) {
				selectImage(imagePath);
			} else {
				finishWithImage(imagePath);
			}
		}
	}

	private void selectImage(String imagePath) {
		// Uses the same flag per mode as the initial load: false for multi, true for the others.
		if ("multi".equals(pickType)) {
			selectedPhotosFragment.addPhoto(imagePath, false);
		} else {
			selectedPhotosFragment.addPhoto(imagePath, true);
		}
	}

	public boolean isSelectionFull() {
		return selectedPhotosFragment.isSelectionComplete();
	}

	public int getMaxCount() {
		return maxCount;
	}

	/**
	 * Types "single" and "add" return the path as the result. "one" opens EditActivity and "shape"
	 * opens TemplateCollageActivity. In the last two, finish() runs before startActivity, so the
	 * picker is not left below the editor.
	 */
	public void finishWithImage(String imagePath) {
		if (isValidImage(imagePath)) {
			showProgress();
			if ("single".equals(pickType)) {
				Intent resultIntent = new Intent();
				resultIntent.putExtra("imagePath", imagePath);
				setResult(RESULT_OK, resultIntent);
				finish();
				overridePendingTransition(R.anim.anim_left_to_right_1,
						R.anim.anim_left_to_right_2);
			} else if ("one".equals(pickType)) {
				finish();
				Intent i = new Intent(this, EditActivity.class);
				i.putExtra("imagePath", imagePath);
				i.putExtra("mode", "one");
				startActivity(putPluginExtras(i));
				overridePendingTransition(R.anim.anim_left_to_right_1,
						R.anim.anim_left_to_right_2);
			} else if ("add".equals(pickType)) {
				Intent resultIntent = new Intent();
				resultIntent.putExtra("imagePath", imagePath);
				setResult(RESULT_OK, resultIntent);
				finish();
				overridePendingTransition(R.anim.anim_left_to_right_1,
						R.anim.anim_left_to_right_2);
			} else if ("shape".equals(pickType)) {
				finish();
				Intent i = new Intent(this, TemplateCollageActivity.class);
				i.putExtra("imagePath", imagePath);
				startActivity(putPluginExtras(i));
				overridePendingTransition(R.anim.anim_left_to_right_1,
						R.anim.anim_left_to_right_2);
			}
		} else {
			Toast.makeText(getApplicationContext(), R.string.file_invalid,
					Toast.LENGTH_SHORT).show();
		}
	}

	private boolean isValidImage(String imagePath) {
		// Decodes a sampled-down copy (options from BitmapUtils for 100x100) only to test
		// readability, then recycles it; a null decode marks the file invalid.
		Bitmap bitmap = BitmapFactory.decodeFile(imagePath,
				BitmapUtils.getSampledOptions(imagePath, 100, 100));
		boolean validImage = (bitmap != null);
		if(bitmap != null){
			bitmap.recycle();
			bitmap = null;
		}
		return validImage;

	}

	// 少于两张有效图片时返回true
	private boolean hasFewerThanTwoPaths(ArrayList<String> list) {
		// A null list counts as fewer than two.
		if (list != null) {
			int count = 0;
			// Counts non-null, non-empty paths and stops at the second one. Example: ["a", "",
			// null] counts 1 and returns true; ["a", "b"] returns false on "b".
			for (String path : list) {
				if (path != null && ! "".equals(path)) {
					count++;
				}
				if (count > 1) {
					return false;
				}
			}

			return true;
		}
		return true;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the fragment's current selection, not selectedImagePaths, so picks made after
		// onCreate survive recreation.
		outState.putStringArrayList("list",
				selectedPhotosFragment.getSelectedPhotos());
		outState.putString("camera_type", pickType);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	public void finishWithPaths(ArrayList<String> paths) {
		// Free mode opens FreeEditActivity with any number of paths and mode "free".
		if ("free".equals(pickType)) {
			showProgress();
			finish();
			Intent i = new Intent(this, FreeEditActivity.class);
			i.putStringArrayListExtra("imagepathlist", paths);
			i.putExtra("mode", pickType);
			startActivity(putPluginExtras(i));
			FreeEditHelper.onImagesPicked(this, paths.size());
			overridePendingTransition(R.anim.anim_left_to_right_1,
					R.anim.anim_left_to_right_2);
		} else if ("more".equals(pickType)) {
			// More mode needs at least two non-empty paths; otherwise a toast appears and the
			// picker stays open.
			if (hasFewerThanTwoPaths(paths)) {
				Toast.makeText(this, R.string.photo_null, Toast.LENGTH_SHORT)
						.show();
			} else {
				showProgress();
				finish();
				Intent i = new Intent(this, EditActivity.class);
				i.putExtra("imagepathlist", paths);
				i.putExtra("mode", pickType);
				startActivity(putPluginExtras(i));
				EditHelper.onImagesPicked(this, paths.size());
				overridePendingTransition(R.anim.anim_left_to_right_1,
						R.anim.anim_left_to_right_2);
			}
		} else if ("limit".equals(pickType)) {
			showProgress();
			finish();
			// An empty fragmentTag finishes the picker without a result or a new screen.
			if (!TextUtils.isEmpty(fragmentTag)) {
				// The exposure tag opens PipCollageActivity with mode "more" and forwards the zip
				// path and the pip template id, -1 when absent.
				if (fragmentTag.equals(MainPicActivity.TAG_EXPOSURE)) {
					// pip
					Intent i = new Intent(this, PipCollageActivity.class);
					i.putExtra("imagepathlist", paths);
					i.putExtra("mode", "more");
					String zipPath = getIntent().getStringExtra(
							"extra_zip_path");
					int templateId = getIntent().getIntExtra(
							"extra_pip_template_id", -1);
					i.putExtra("extra_zip_path", zipPath);
					i.putExtra("extra_pip_template_id", templateId);
					startActivity(putPluginExtras(i));
				} else if (fragmentTag.equals(MainPicActivity.TAG_GRID)) {
					// grid
					Intent i = new Intent(this, EditActivity.class);
					i.putExtra("imagepathlist", paths);
					i.putExtra("mode", "more");
					String ids = getIntent().getStringExtra(
							"extra_grid_template_id_array");
					// Parses a comma-separated id list, for example "3,7,12" into {3, 7, 12}.
					// Integer.valueOf throws NumberFormatException on a non-numeric entry.
					String[] idTexts = ids.split(",");
					int[] templateIds = new int[idTexts.length];
					int templateTypePosition = getIntent().getIntExtra(
							"extra_grid_template_position", 0);
					for (int j = 0; j < idTexts.length; j++) {
						templateIds[j] = Integer.valueOf(idTexts[j]);
					}
					i.putExtra("extra_grid_template_id_array", templateIds);
					i.putExtra("extra_grid_template_position", templateTypePosition);
					startActivity(putPluginExtras(i));
				}

				// Runs for any non-empty tag, including ones matching neither branch above.
				EditHelper.onImagesPicked(this, paths.size());
				overridePendingTransition(R.anim.anim_left_to_right_1,
						R.anim.anim_left_to_right_2);
			}
		} else {
			// Any other type, such as multi or add_photo, returns the list as the result to the
			// caller.
			showProgress();
			Intent resultIntent = new Intent();
			resultIntent.putStringArrayListExtra("imagepathlist", paths);
			setResult(RESULT_OK, resultIntent);
			finish();
			overridePendingTransition(R.anim.anim_left_to_right_1,
					R.anim.anim_left_to_right_2);
		}
	}

	/**
	 * Hands the sticker plugin the picker was started with on to the editor, under the keys the editor reads.
	 */
	private Intent putPluginExtras(Intent i) {
		i.putExtra("extra_sticker_plugin_package_name", stickerPluginTag);
		i.putExtra("extra_sticker_plugin_template_index", stickerTemplateIndex);
		return i;
	}

	@Override
	protected void onDestroy() {
		Log.e("...alumb", "....onDestroy");
		super.onDestroy();
		if(adHelper != null){
			adHelper.release();
		}
		
	    // Dismissing here avoids leaking the dialog's window once the activity is gone.
	    dismissProgress();
	    progressDialog = null;
		((MyApplication) getApplication()).unregisterActivity(this);
		System.gc();
	}
}
