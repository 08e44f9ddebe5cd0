/*
 * Base activity that registers each instance with the application object when created and
 * unregisters it when destroyed, logging the class's simple name on creation. Pause and resume are
 * also reported to the analytics agent. When a subclass has set the public bannerLayout, the
 * banner is paused, resumed and destroyed in step with the activity.
 */
package com.nordetix.doubleexposure;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.log.core.Logger;
import com.nordetix.ad.widget.SmartNativeBannerLayout;
import com.nordetix.doubleexposure.imagespick.MyApplication;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MyApplication) getApplication()).registerActivity(this);
        Logger.log(getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bannerLayout != null)
            bannerLayout.destroy();
        ((MyApplication) getApplication()).unregisterActivity(this);
        System.gc();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bannerLayout != null)
            bannerLayout.pause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bannerLayout != null)
            bannerLayout.resume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Never assigned in this class, so each lifecycle hook null-checks it before forwarding pause,
     * resume or destroy.
     */
    public SmartNativeBannerLayout bannerLayout;
}
