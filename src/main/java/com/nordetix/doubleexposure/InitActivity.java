/*
 * Launch screen that records its start time, shows the init layout, and lets the local or server
 * push helper handle a launch that came from a notification. It then passes a prepare thread via
 * first and a load thread via then to a thread chain, and starts the chain. openMainPage opens the
 * main picture screen and finishes this one. onInitFailed runs the failure handling on the UI
 * thread.
 */
package com.nordetix.doubleexposure;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.nordetix.doubleexposure.utils.LocalPushHelper;
import com.nordetix.doubleexposure.utils.ServerPushHelper;

public class InitActivity extends Activity {
    long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.startTime = System.currentTimeMillis();
        setContentView(R.layout.activity_init);
        // Reminder notifications open the app here with the push that brought the user back.
        String notify = getIntent().getStringExtra("extra_start_app_notify");
        if ("Localpush".equals(notify)) {
            LocalPushHelper.handleLocalPush(this);
        } else if ("Serverpush".equals(notify)) {
            ServerPushHelper.handleServerPush(this);
        }
        new ThreadChain(this).first(createPrepareThread()).then(createLoadThread()).start();
    }

    private Thread createLoadThread() {
        return new LoadThread(this);
    }

    private Thread createPrepareThread() {
        return new PrepareThread(this);
    }

    public void openMainPage() {
        startActivity(new Intent(InitActivity.this, MainPicActivity.class));
        finish();
    }

    public void onInitFailed() {
        // Posted with runOnUiThread, so callers may invoke this from a background thread.
        runOnUiThread(new InitFailedRunnable(this));
    }
}
