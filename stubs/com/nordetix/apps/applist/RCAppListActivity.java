/*
 * Stand-in for the cross-promotion SDK (com.nordetix.apps), which cannot be had: it loads and
 * reports nothing, so the app runs without it.
 */
package com.nordetix.apps.applist;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.nordetix.doubleexposure.R;

/** The "all apps" screen (and the "more apps" page): with no promoted apps to load, it says so. */
public class RCAppListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(R.string.apps_none);
        setContentView(text);
    }
}
