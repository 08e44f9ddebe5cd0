/*
 * Implements CropFragmentListener for the crop screen. getCropArguments passes the incoming
 * EXTRA_STREAM Uri on under the key "uri", and onCropped, onCropFailed and cancel each end by
 * finishing the activity.
 */
package com.bravaDex.filtergrid.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import com.nordetix.filtergridlibrary.R;
import com.bravaDex.filtergrid.model.AspectRatio;
import com.bravaDex.filtergrid.util.ToastUtil;
import com.bravaDex.filtergrid.fragment.CropFragmentListener;

import java.io.File;

public class ImageCropActivity extends BaseActivity implements
        CropFragmentListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_crop);


    }

    @Override
    public void cancel() {
        finish();
    }
    @Override
    public Bundle getCropArguments() {
        Bundle arguments = new Bundle();
        Intent intent = getIntent();
        Parcelable uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        arguments.putParcelable("uri", uri);
        return arguments;
    }


    /**
     * An ACTION_SEND intent goes straight to EditActivity with the shared text, or with send_text
     * when there is none. Any other action returns the file Uri and its size under
     * "result_key_result_size", which FilterPreviewActivity and EditActivity read for request
     * 1000.
     */
    @Override
    public void onCropped(String croppedImagePath, AspectRatio resultSize) {
    	String action=getIntent().getAction();
    	Uri  uri=Uri.fromFile(new File(croppedImagePath)); 
        if (Intent.ACTION_SEND.equals(action)) {
        	Log.e("smaato", "相册  from...");
    		EditActivity.start(this, uri,
    				getIntent().hasExtra(Intent.EXTRA_TEXT) ? getIntent()
    						.getStringExtra(Intent.EXTRA_TEXT)
    						: getString(R.string.send_text),"",resultSize);
    	} else {
    		Log.e("smaato", "MAIN  from...");
    		Intent intent = new Intent();
    		intent.setData(uri);
    		intent.putExtra("result_key_result_size",
    				resultSize);
    		setResult(RESULT_OK, intent);
    	}
        finish();
    }

    @Override
    public void onCropFailed() {
        // Shows the unsupported-image message with duration 0 and closes without setting a result.
        ToastUtil.show(getApplicationContext(),
                R.string.unsupport_image, 0);
        finish();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }
}
