package com.nordetix.sticker.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.nordetix.doubleexposure.R;
import com.nordetix.doubleexposure.imagespick.MyApplication;

/**
 * AppCompat base of the main and preview screens: registers with MyApplication, so
 * finishAllActivities closes these screens too, and sets a layout's Toolbar as the action bar.
 */
public class BaseActivityAppCompat extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MyApplication) getApplication()).registerActivity(this);
    }

    /**
     * Call after setContentView: the layout must hold a Toolbar with the id toolbar.
     */
    protected Toolbar setupToolbar(String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        initToolbar(toolbar);
        return toolbar;
    }

    protected void initToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    @Override
    protected void onDestroy() {
        ((MyApplication) getApplication()).unregisterActivity(this);
        super.onDestroy();
    }
}
