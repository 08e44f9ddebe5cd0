/*
 * Feeds push JSON to InAppGcmBroadcastReceiver and follows it into InAppGcmService, whose
 * onHandleIntent is invoked through reflection on the test thread. The push helper clears all
 * notifications first and then returns the one posted under the id equal to pushType, so null
 * means this push posted nothing. The cases cover an open-app push, an update push refused and
 * then offered by versionCode, and an unknown displayType.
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

import com.nordetix.doubleexposure.SelectTemplateActivity;
import com.nordetix.doubleexposure.ad.InAppGcmBroadcastReceiver;
import com.nordetix.doubleexposure.ad.InAppGcmService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J34: push JSON -> update notification (newer versionCode only) or open-app notification; an unknown displayType does not crash. */
@RunWith(RobolectricTestRunner.class)
public class ServerPushTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void bothPushTypesPostTheirNotifications() throws Exception {
        // displayType 1 with pushType 3 must post a notification that opens
        // SelectTemplateActivity.
        Notification open = push(1, 3, 0);
        Intent target = shadowOf(open.contentIntent).getSavedIntent();
        assertEquals(SelectTemplateActivity.class.getName(), target.getComponent().getClassName());

        assertNull(push(2, 1, 1));  // installed versionCode is 1: no update offered
        // versionCode 2 is above the installed 1, so the update notification appears and opens
        // googleplayUrl.
        Notification update = push(2, 1, 2);
        assertEquals("market://details?id=x", shadowOf(update.contentIntent).getSavedIntent().getDataString());

        assertNull(push(9, 3, 0));  // unknown displayType: nothing shown, no crash
    }

    private Notification push(int displayType, int pushType, int versionCode) throws Exception {
        manager.cancelAll();
        // Keys are unquoted and strings use single quotes, so the service's parser must accept
        // this relaxed form.
        String json = "{displayType:" + displayType + ",iconUrl:'http://localhost:1/i.png',pictureUrl:'http://localhost:1/p.png',"
                + "title:'T',desc:'D',pushType:" + pushType + ",versionCode:" + versionCode + ",googleplayUrl:'market://details?id=x'}";
        // The JSON goes in the "extra" string extra, and the receiver must pass it on by starting
        // InAppGcmService.
        new InAppGcmBroadcastReceiver().onReceive(app, new Intent().putExtra("extra", json));
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(InAppGcmService.class.getName(), start.getComponent().getClassName());
        InAppGcmService service = Robolectric.buildService(InAppGcmService.class, start).create().get();
        java.lang.reflect.Method handle = InAppGcmService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, start);
        // Looked up by pushType as notification id, so a push posted under another id would read
        // as null.
        return shadowOf(manager).getNotification(pushType);
    }
}
