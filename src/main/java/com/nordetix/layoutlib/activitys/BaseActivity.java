package com.nordetix.layoutlib.activitys;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Window;

import com.nordetix.layoutlib.R;

/**
 * Screens of the library: the subclass names its layout with setParentContentView before
 * super.onCreate, which sets it and then runs findAllView, init and setListener in that order.
 * The layout's own toolbar (tb_toolbar) is the action bar.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private int layoutResId;

    protected void setParentContentView(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutResId);
        findAllView();
        init();
        setListener();
    }

    protected void initToolBar(String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    protected abstract void findAllView();

    protected abstract void init();

    protected abstract void setListener();
}
