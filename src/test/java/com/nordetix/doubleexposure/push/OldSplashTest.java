/*
 * Checks the first run of SplashActivity_bak with external storage reported as mounted. Setting it
 * up must pin one shortcut, write isFirst as false in the prefs preferences and start
 * RCPushService, while the main screen waits until the looper clock moves 1.5 seconds on. A second
 * setup, after the shortcut shadow is reset, must pin nothing, because the first run already
 * cleared the flag.
 */
package com.nordetix.doubleexposure.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.os.Environment;
import android.os.Looper;

import com.google.android.gcm.RCPushService;
import com.nordetix.doubleexposure.MainPicActivity;
import com.nordetix.doubleexposure.SplashActivity_bak;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowShortcutManager;

import java.time.Duration;

/** J31: the old splash makes its shortcut on the first run only, starts the push service and opens the main screen once. */
@RunWith(RobolectricTestRunner.class)
public class OldSplashTest {

    @Test
    public void firstRunMakesTheShortcutThenOpensTheMainScreenOnce() {
        // Set before buildActivity, because setup() runs onCreate, onStart and onResume at once.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SplashActivity_bak splash = Robolectric.buildActivity(SplashActivity_bak.class,
                new Intent().putExtra("extra_start_app_notify", "Localpush")).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        ShortcutManager shortcuts = splash.getSystemService(ShortcutManager.class);
        assertEquals(1, shortcuts.getPinnedShortcuts().size());
        // The default passed here is true, so the check only passes if the splash actually stored
        // false.
        assertFalse(splash.getSharedPreferences("prefs", 0).getBoolean("isFirst", true));
        assertEquals(RCPushService.class.getName(), shadow.getNextStartedService().getComponent().getClassName());
        // No activity yet: the main screen opens only after the looper clock is advanced.
        assertNull(shadow.getNextStartedActivity());

        // idleFor moves the main looper clock 1500 ms ahead and runs what became due; the
        // following null check proves the main screen was started only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(MainPicActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertNull(shadow.getNextStartedActivity());

        // The prefs file outlives the first activity within this test, so isFirst is already
        // false; clearing the pinned shortcuts makes a count of 0 mean that the second run pinned
        // none.
        ShadowShortcutManager.reset();
        Robolectric.buildActivity(SplashActivity_bak.class).setup();
        assertEquals(0, shortcuts.getPinnedShortcuts().size());
    }
}
