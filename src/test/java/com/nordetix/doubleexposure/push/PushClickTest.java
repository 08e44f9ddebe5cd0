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
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** J35: a push click is logged to the server and opens its target; the evening reminder comes after 48 idle hours, once. */
@RunWith(RobolectricTestRunner.class)
public class PushClickTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aClickIsLoggedAndOpensTheTarget() throws Exception {
        final BlockingQueue<String> logs = new ArrayBlockingQueue<String>(4);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/push/click", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int b; (b = in.read()) != -1; ) body.write(b);
            logs.add(body.toString("UTF-8"));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        ApiConstants.BASE_URL = "http://localhost:" + server.getAddress().getPort() + "/";
        try {
            Intent target = new Intent(app, SelectTemplateActivity.class);
            Intent click = RCPushService.getNotificationClickLogServiceIntent(app, target, null, "42", 3, 1);
            Robolectric.buildService(RCPushService.class, click).create().startCommand(0, 1);

            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(SelectTemplateActivity.class.getName(), opened.getComponent().getClassName());
            assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            String log = logs.poll(10, TimeUnit.SECONDS);
            assertNotNull(log);
            assertTrue(log, log.contains("pushId=42") && log.contains("pack=" + app.getPackageName()));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void theEveningReminderComesAfter48IdleHours() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // a zone in which it is now 20 o'clock, the reminder hour
        int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(new SimpleTimeZone(((56 - hour) % 24 - 12) * 3600 * 1000, "evening"));
        try {
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            Robolectric.buildService(RCPushService.class, new Intent(app, RCPushService.class)).create().startCommand(0, 1);
            tick();
            assertNull(shadowOf(manager).getNotification(0));

            Field lastStart = RCPushService.class.getDeclaredField("mLastStartTime");
            lastStart.setAccessible(true);
            lastStart.setLong(null, lastStart.getLong(null) - 48 * 3600 * 1000L);
            tick();
            assertNotNull(shadowOf(manager).getNotification(0));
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
