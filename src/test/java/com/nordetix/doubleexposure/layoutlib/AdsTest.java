/*
 * Runs the main, category and ad loading screens in one test, after DoubleExposureLib.init. A
 * banner is added to the main screen and ads are requested. Once the looper drains, the banner has
 * no children and the loader reports not ready; the banner's pause, resume and destroy run without
 * error. Constant.isFacebookBackNativeFullNeedShow is static state shared across screens: leaving
 * the category screen with back sets it, and bringing main back to the front clears it. The ad
 * loading screen ignores back and finishes only when paused.
 */
package com.nordetix.doubleexposure.layoutlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.nordetix.ad.AdLoadingActivity;
import com.nordetix.ad.widget.SmartBannerLayout;
import com.nordetix.adnew.Constant;
import com.nordetix.adnew.loader.AdLoader;
import com.nordetix.doubleexposurelib.DoubleExposureLib;
import com.nordetix.layoutlib.activitys.CategoryActivityLayoutLib;
import com.nordetix.layoutlib.activitys.MainActivityLayoutLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * J37: screens with a banner and the interstitials open and close on the ad stand-ins, which
 * load nothing and say so; the ad loading screen leaves when paused.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void screensRunOnTheStandIns() {
        DoubleExposureLib.init(RuntimeEnvironment.getApplication());
        ActivityController<MainActivityLayoutLib> main = Robolectric.buildActivity(MainActivityLayoutLib.class).setup();
        // The flag is static, so it must start false here; a run that left it set would break this
        // check.
        assertFalse(Constant.isFacebookBackNativeFullNeedShow);
        SmartBannerLayout banner = new SmartBannerLayout(main.get());
        ((ViewGroup) main.get().findViewById(android.R.id.content)).addView(banner);
        AdLoader.getInstance(main.get()).requestAds(main.get(), true, 0);
        // Idling runs any callbacks the request posted before the banner and loader are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, banner.getChildCount());
        assertFalse(AdLoader.isReady());
        banner.pause();
        banner.resume();

        ActivityController<CategoryActivityLayoutLib> category = Robolectric.buildActivity(CategoryActivityLayoutLib.class).setup();
        // Main is paused and stopped so it is behind the category screen, as it would be on a
        // device, before back is pressed there.
        main.pause().stop();
        category.get().onBackPressed();
        assertTrue(category.get().isFinishing());
        assertTrue(Constant.isFacebookBackNativeFullNeedShow);
        // restart, start and resume bring main back to the front, which is where the flag is
        // cleared.
        main.restart().start().resume();
        assertFalse(Constant.isFacebookBackNativeFullNeedShow);
        banner.destroy();
        category.destroy();
        main.pause().stop().destroy();

        ActivityController<AdLoadingActivity> loading = Robolectric.buildActivity(AdLoadingActivity.class).setup();
        loading.get().onBackPressed();
        // Back must not finish the loading screen.
        assertFalse(loading.get().isFinishing());
        // Pausing alone is enough to finish it.
        loading.pause();
        assertTrue(loading.get().isFinishing());
    }
}
