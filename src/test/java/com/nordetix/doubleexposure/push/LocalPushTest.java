/*
 * Drives the screen-on reminder path under Robolectric. A user-present broadcast must make the
 * receiver start LocalPushService, and that intent is used to create and start the service before
 * any tick is sent. Each tick is a time-tick broadcast followed by draining the main looper.
 * Backdating the last_time value in the local_push preferences is what lets a later tick post
 * notification 100.
 */
package com.nordetix.doubleexposure.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.nordetix.doubleexposure.InitActivity;
import com.nordetix.doubleexposure.pushservice.LocalPushService;
import com.nordetix.doubleexposure.pushservice.ScreenOnBroadCast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J33: screen-on starts the local push service; a tick two days after the last one posts the reminder that opens InitActivity. */
@RunWith(RobolectricTestRunner.class)
public class LocalPushTest {

    @Test
    public void aTickPastTheIntervalPostsTheReminder() {
        Application app = RuntimeEnvironment.getApplication();
        new ScreenOnBroadCast().onReceive(app, new Intent(Intent.ACTION_USER_PRESENT));
        // getNextStartedService pops the oldest service intent the app started, or returns null if
        // none was started, so the receiver must have started exactly this service first.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(LocalPushService.class.getName(), start.getComponent().getClassName());
        // The service is built from the intent the receiver produced and started with flags 0 and
        // start id 1 before any tick, since the ticks below are only heard while it runs.
        Robolectric.buildService(LocalPushService.class, start).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        tick(app);  // the first tick starts the count
        tick(app);
        // Two ticks right after start must not post anything under id 100.
        assertNull(shadowOf(manager).getNotification(100));

        // 2 * 24 * 3600 * 1000L is 172,800,000 ms; commit() writes synchronously, so the next tick
        // already reads the backdated value.
        long twoDaysAgo = System.currentTimeMillis() - 2 * 24 * 3600 * 1000L;
        app.getSharedPreferences("local_push", 0).edit().putLong("last_time", twoDaysAgo).commit();
        tick(app);
        Notification notification = shadowOf(manager).getNotification(100);
        // getSavedIntent unwraps the PendingIntent, so the checks see the activity and extra a tap
        // on the reminder would deliver.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(InitActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Localpush", open.getStringExtra("extra_start_app_notify"));
    }

    /**
     * Sends one time tick and idles the main looper so every registered receiver has handled it
     * before the caller asserts.
     */
    private static void tick(Application app) {
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
