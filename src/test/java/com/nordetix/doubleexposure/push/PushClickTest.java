/*
 * Checks two behaviours of RCPushService. A click-log start intent must open its target activity
 * with FLAG_ACTIVITY_NEW_TASK and leave a line naming the push id and package in the stub server's
 * clicks.log. In a default time zone where it is 20 o'clock now, backdating the static
 * mLastStartTime by 48 hours must make the next tick post notification 0, and a further tick must
 * not post it again.
 */
package com.nordetix.doubleexposure.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gcm.RCPushService;
import com.nordetix.doubleexposure.SelectTemplateActivity;
import com.nordetix.doubleexposure.net.ApiConstants;
import com.nordetix.server.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** J35: a push click is logged to the server and opens its target; the evening reminder comes after 48 idle hours, once. */
@RunWith(RobolectricTestRunner.class)
public class PushClickTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aClickIsLoggedAndOpensTheTarget() throws Exception {
        File data = Files.createTempDirectory("push").toFile();
        LocalServer server = LocalServer.start(data, 0);
        // Assigned before the service starts so the click is logged at the stub server.
        ApiConstants.BASE_URL = server.getBaseUrl();
        try {
            Intent target = new Intent(app, SelectTemplateActivity.class);
            // "42" is the push id the server log must contain.
            Intent click = RCPushService.getNotificationClickLogServiceIntent(app, target, null, "42", 3, 1);
            Robolectric.buildService(RCPushService.class, click).create().startCommand(0, 1);

            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(SelectTemplateActivity.class.getName(), opened.getComponent().getClassName());
            // The target is started from a service context, where FLAG_ACTIVITY_NEW_TASK is
            // required.
            assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            File log = new File(data, "push/clicks.log");
            // Polls up to 100 rounds of 100 ms for the log file to appear, as the server writes it
            // apart from the test thread.
            for (int wait = 0; wait < 100 && !log.isFile(); wait++) {
                Thread.sleep(100);
            }
            String line = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
            // The log line itself is the failure message, so a mismatch shows what was recorded.
            assertTrue(line, line.contains("pushId=42") && line.contains("pack=" + app.getPackageName()));
        } finally {
            server.stop();
        }
    }

    @Test
    public void theEveningReminderComesAfter48IdleHours() throws Exception {
        // Saved so the finally block can restore the default zone for later tests in the same JVM.
        TimeZone zone = TimeZone.getDefault();
        // a zone in which it is now 20 o'clock, the reminder hour
        int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The offset in hours is (56 - hour) % 24 - 12, which stays between -12 and 11; at 5 UTC
        // it is 51 % 24 - 12 = -9, and 5 - 9 = -4, which is 20 o'clock.
        TimeZone.setDefault(new SimpleTimeZone(((56 - hour) % 24 - 12) * 3600 * 1000, "evening"));
        try {
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            Robolectric.buildService(RCPushService.class, new Intent(app, RCPushService.class)).create().startCommand(0, 1);
            tick();
            // Right after start the last start time is current, so no reminder appears.
            assertNull(shadowOf(manager).getNotification(0));

            // The field is static, so getLong(null) and setLong(null, ...) read and write it
            // without an instance.
            Field lastStart = RCPushService.class.getDeclaredField("mLastStartTime");
            lastStart.setAccessible(true);
            // Moves the recorded start 172,800,000 ms back, so the next tick sees 48 idle hours.
            lastStart.setLong(null, lastStart.getLong(null) - 48 * 3600 * 1000L);
            tick();
            assertNotNull(shadowOf(manager).getNotification(0));
            // Clearing all notifications first means a null after the next tick shows the reminder
            // was not posted again, rather than still being there.
            manager.cancelAll();
            tick();
            assertNull(shadowOf(manager).getNotification(0));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    private void tick() {
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
