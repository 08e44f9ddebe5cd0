package com.nordetix.doubleexposurelib.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.nordetix.doubleexposure.edit.PipCollageActivity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The pack editor: the picked photo (overlay) blended over the pack's picture (underlay). The
 * app's double-exposure editor does the blending, with its default template.
 */
public class DoubleExposureActivity extends Activity {
    public static final String EXTRA_EXPOSURE_UNDERLAY_PATH = "EXTRA_EXPOSURE_UNDERLAY_PATH";
    public static final String EXTRA_EXPOSURE_OVERLAY_PATH = "EXTRA_EXPOSURE_OVERLAY_PATH";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String overlay = getIntent().getStringExtra(EXTRA_EXPOSURE_OVERLAY_PATH);
        String underlay = getIntent().getStringExtra(EXTRA_EXPOSURE_UNDERLAY_PATH);
        Intent intent = new Intent(this, PipCollageActivity.class);
        intent.putStringArrayListExtra("imagepathlist", new ArrayList<>(Arrays.asList(overlay, underlay)));
        startActivity(intent);
        finish();
    }
}
