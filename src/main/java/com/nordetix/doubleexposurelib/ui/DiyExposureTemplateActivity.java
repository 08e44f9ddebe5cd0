package com.nordetix.doubleexposurelib.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.nordetix.sticker.activity.UserPreviewActivity;

/**
 * The DIY category: the app's own DIY double exposure (preset or picked photos in the DIY
 * template), as the inspire tab's DIY button opens it.
 */
public class DiyExposureTemplateActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, UserPreviewActivity.class);
        intent.putExtra("mode", "more");
        intent.putExtra("extra_is_from_diy", true);
        intent.putExtra("extra_pip_template_id", 1000000);
        startActivity(intent);
        finish();
    }
}
