/*
 * Runs a plugin download against a LocalServer that serves files from a temp directory. The
 * preview for plugin 7 is set up and clicked, the service it starts is built, and its
 * onHandleIntent is called through reflection on the test thread. A local receiver collects the
 * progress and result intents in arrival order, and a loop waits until the last one carries a
 * result extra. The test then checks the rising percents, the cached bytes and the notification
 * that reopens the preview.
 */
package com.nordetix.doubleexposure.push;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ViewGroup;

import com.nordetix.doubleexposure.bean.netbean.CommonPluginBean;
import com.nordetix.doubleexposure.config.AppConfig;
import com.nordetix.doubleexposure.net.DownLoadFileService;
import com.nordetix.server.LocalServer;
import com.nordetix.sticker.activity.CommonPluginPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** J36: the plugin preview downloads the zip from the stub server into the plugin cache, with progress and result broadcasts and a notification back to the preview. */
@RunWith(RobolectricTestRunner.class)
public class PluginDownloadTest {

    @Test
    public void aPluginZipLandsInTheCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File data = Files.createTempDirectory("plugins").toFile();
        // 100,000 bytes that begin with the zip signature PK and are otherwise zero; the size
        // leaves room for more than one progress broadcast.
        byte[] zip = new byte[100000];
        zip[0] = 'P';
        zip[1] = 'K';
        new File(data, "plugin").mkdirs();
        // Stored at plugin/7.zip, the same relative path the bean's download URL uses below.
        Files.write(new File(data, "plugin/7.zip").toPath(), zip);
        LocalServer server = LocalServer.start(data, 0);
        // Filled by the receiver on the main thread, which only happens when the main looper is
        // idled.
        final List<Intent> heard = new ArrayList<Intent>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        };
        IntentFilter filter = new IntentFilter("intentservice.ACTION_DOWNLOAD_PROGRESS");
        filter.addAction("intentservice.ACTION_DOWNLOAD_RESULT");
        // Registered through LocalBroadcastManager, so only intents sent through that same manager
        // are heard.
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, filter);
        try {
            // The plugin's preview downloads it when it is not in the cache yet.
            Intent preview = new Intent().putExtra(CommonPluginPreviewActivity.EXTRA_CURRENT_PLUGIN,
                    new CommonPluginBean.PluginBean(7, server.getBaseUrl() + "plugin/7.zip"));
            CommonPluginPreviewActivity activity = Robolectric.buildActivity(CommonPluginPreviewActivity.class, preview).setup().get();
            ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).performClick();
            // The preview click must have started the download service; the same intent builds the
            // service and is passed to onHandleIntent.
            Intent start = shadowOf(app).getNextStartedService();
            DownLoadFileService service = Robolectric.buildService(DownLoadFileService.class, start).create().get();
            // onHandleIntent is looked up on DownLoadFileService itself and made accessible so the
            // download runs directly instead of on a worker thread.
            java.lang.reflect.Method handle = DownLoadFileService.class.getDeclaredMethod("onHandleIntent", Intent.class);
            handle.setAccessible(true);
            handle.invoke(service, start);
            // Waits up to 100 rounds of 100 ms, about ten seconds, until the last heard intent has
            // a result extra; each round idles the looper so queued local broadcasts reach the
            // receiver.
            for (int wait = 0; wait < 100 && (heard.isEmpty() || !heard.get(heard.size() - 1).hasExtra("result")); wait++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            // Stopped in finally so the server is shut down even when the download or the wait
            // throws.
            server.stop();
        }

        // Relies on the wait having heard at least one intent; with none, get(-1) throws.
        Intent result = heard.get(heard.size() - 1);
        assertTrue(result.getBooleanExtra("result", false));
        // Each progress broadcast carries the percent of its own moment, rising to 100.
        assertTrue(heard.size() > 2);
        // Every intent before the last must be a progress broadcast whose percent is strictly
        // above the one before, starting above 0: 25, 50, 75, 100 passes, while 50, 50 fails.
        for (int i = 0, last = 0; i < heard.size() - 1; i++) {
            assertEquals("intentservice.ACTION_DOWNLOAD_PROGRESS", heard.get(i).getAction());
            assertTrue(heard.get(i).getIntExtra("progress", 0) > last);
            last = heard.get(i).getIntExtra("progress", 0);
        }
        assertEquals(100, heard.get(heard.size() - 2).getIntExtra("progress", 0));
        // The cache file is named from the plugin id, 7.cache, and must hold exactly the served
        // bytes.
        assertArrayEquals(zip, Files.readAllBytes(new File(AppConfig.PLUGIN_CACHE_PATH, "7.cache").toPath()));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification with id 10 must carry a PendingIntent back to the preview activity.
        Intent open = shadowOf(shadowOf(manager).getNotification(10).contentIntent).getSavedIntent();
        assertEquals(CommonPluginPreviewActivity.class.getName(), open.getComponent().getClassName());
        // The plugin bean travels as a serializable extra, so its id must survive the round trip
        // as 7.
        assertEquals(7, ((CommonPluginBean.PluginBean) open.getSerializableExtra(CommonPluginPreviewActivity.EXTRA_CURRENT_PLUGIN)).getId());
    }
}
