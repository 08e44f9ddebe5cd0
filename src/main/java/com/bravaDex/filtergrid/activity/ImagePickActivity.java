/*
 * Base class for screens that need an image. It builds a source-choice dialog, starts the gallery
 * (request 301) or the camera (request 300), and turns a successful result into a call to
 * onImageReady or onImageUnavailable. pendingUri holds the camera output location and is saved and
 * restored with the instance state, so a camera result can fall back to it after the activity is
 * recreated. Subclasses implement the two callbacks and decide when sourceDialog is shown.
 */
package com.bravaDex.filtergrid.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.nordetix.common.utils.AppConfigUtil;
import com.nordetix.filtergridlibrary.R;
import com.bravaDex.filtergrid.util.FileUtil;
import com.bravaDex.filtergrid.util.ToastUtil;

import java.io.File;

public abstract class ImagePickActivity extends BaseActivity {

	/**
	 * Set before a capture to the camera's output file, and replaced by any Uri that a result
	 * returns.
	 */
	private Uri pendingUri;
	protected Dialog sourceDialog;

	protected abstract void onImageReady(Uri imageUri);

	protected abstract void onImageUnavailable();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// createSourceDialog only builds the dialog. Nothing here calls show(); that is left to
		// subclasses through sourceDialog.
		createSourceDialog();
	}

	/**
	 * The items come from R.array.image_sources, and the choice is handled by SourceItemListener,
	 * which gets this activity.
	 */
	private void createSourceDialog() {
		SourceItemListener sourceListener = new SourceItemListener(
				this);
		AlertDialog.Builder sourceBuilder = AppConfigUtil.createDialogBuilder(this);
		sourceBuilder.setItems(R.array.image_sources,
				sourceListener);
		this.sourceDialog = sourceBuilder.create();
	}

	protected void pickFromGallery() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent,
				301);
	}

	/**
	 * An empty output path shows the no-sdcard message and nothing is launched. Otherwise
	 * pendingUri is set before the capture starts.
	 */
	protected void captureFromCamera() {
		String cameraOutputPath = FileUtil.getCameraOutputPath();
		if (TextUtils.isEmpty(cameraOutputPath)) {
			ToastUtil.show(getApplicationContext(),
					R.string.sdcard_not_exist, 0);
		} else {
			try {

				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);

				pendingUri = Uri.fromFile(new File(
						cameraOutputPath));
				intent.putExtra("orientation",
						0);
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						pendingUri);
				startActivityForResult(intent,
						300);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	
	/**
	 * Stored under "image_uri" and read back in onRestoreInstanceState.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("image_uri", pendingUri);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		pendingUri = savedInstanceState.getParcelable("image_uri");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 301:
				handleGalleryResult(data);
				break;
			case 300:
				handleCameraResult(data);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * A result without a Uri calls onImageUnavailable and returns early, so onImageReady is never
	 * reached with a null gallery Uri.
	 */
	private void handleGalleryResult(Intent data) {
		Uri uri = data.getData();
		if (uri != null) {
			pendingUri = uri;
		} else {
			onImageUnavailable();
			return;
		}
		onImageReady(pendingUri);
	}

	// the camera may return no data; the output uri set before the capture is used then
	private void handleCameraResult(Intent data) {
		if (data != null) {
			Uri tempUri = data.getData();
			if (data.getData() != null) {
				pendingUri = tempUri;
			}
		}
		onImageReady(pendingUri);
	}

}
