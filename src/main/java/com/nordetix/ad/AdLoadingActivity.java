/*
 * Waiting page shown while an ad loads. It ignores the back key and finishes itself as soon as it
 * is paused, so it never stays behind whatever covers it.
 */
package com.nordetix.ad;

import android.app.Activity;
import android.os.Bundle;

import com.nordetix.ad.util.Logger;

public class AdLoadingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_nordetix_ad_sdk_acitivy_adloading);
    }

    @Override
    public void onBackPressed() {
        //等待页面不许按back
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.log("等待页onStop");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.log("等待页onPause");
        // Finishing in onPause means any interruption, not only the ad appearing, closes this
        // page.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.log("等待页onDestroy");
    }
}
