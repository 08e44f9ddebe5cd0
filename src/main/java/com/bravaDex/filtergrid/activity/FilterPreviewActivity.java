/*
 * Lets the user take a photo with the camera (request 300) or pick one from the gallery (request
 * 301), then sends it to ImageCropActivity (request 1000). When the crop returns, it opens
 * EditActivity with the cropped image, its size and the Filter this screen was started with. Only
 * RESULT_OK results are handled.
 */
package com.bravaDex.filtergrid.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.nordetix.filtergridlibrary.R;
import com.bravaDex.filtergrid.model.Filter;
import com.bravaDex.filtergrid.util.FileUtil;
import com.bravaDex.filtergrid.util.ToastUtil;

import java.io.File;

public class FilterPreviewActivity extends Activity implements
		View.OnClickListener {
	private Filter selectedFilter;
	/** Where the camera writes; most cameras return no data with EXTRA_OUTPUT. */
	private Uri tempUri;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_test);
		// Read from the same "filter_preview.jpg" key that EditActivity.selectInitialFilter
		// checks, and passed on unchanged.
		selectedFilter = (Filter) getIntent().getSerializableExtra("filter_preview.jpg");
		findViewById(R.id.btn_album).setOnClickListener(this);
		findViewById(R.id.btn_camera).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.btn_album){
			pickFromAlbum();
		}else if(id == R.id.btn_camera){
			takePhoto();
		}
	}
	@Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 1000, data must not be null. For requests 300 and 301, the returned Uri is
        // used when there is one, and otherwise the camera's tempUri.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
			case 1000:
				Log.e("morgan", "enter crop uri: "+data.getData());
				// EditActivity is launched directly instead of through start(), so the static
				// showShareAd flag is left as it is.
				Intent intent = new Intent(this, EditActivity.class);
				intent.putExtra(Intent.EXTRA_STREAM, data.getData());
				intent.putExtra("filter_preview.jpg", selectedFilter);
				intent.putExtra("param_key_result_size",
						data.getSerializableExtra("result_key_result_size"));
				startActivity(intent);
				break;
			case 301:
			case 300:{
				Intent cropIntent = new Intent(this, ImageCropActivity.class);
				cropIntent.putExtra(Intent.EXTRA_STREAM, data != null && data.getData() != null ? data.getData() : tempUri);
				startActivityForResult(cropIntent, 1000);
			}
				break;
			}
        }
    }

	protected void pickFromAlbum() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, 301);
	}

	/**
	 * An empty output path shows the no-sdcard message and launches nothing. tempUri is set before
	 * the camera starts, so the result handler can fall back to it.
	 */
	protected void takePhoto() {
		String cameraOutputPath = FileUtil.getCameraOutputPath();
		if (TextUtils.isEmpty(cameraOutputPath)) {
			ToastUtil.show(getApplicationContext(),
					R.string.sdcard_not_exist, 0);
		} else {
			try {

				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);

				tempUri = Uri.fromFile(new File(
						cameraOutputPath));
				intent.putExtra("orientation",
						0);
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						tempUri);
				startActivityForResult(intent,
						300);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
