/*
 * IntentService that downloads a plugin's zip, given as a serializable
 * CommonPluginBean.PluginBean, into PLUGIN_CACHE_PATH as "<id>.cache". startDownload packs the
 * plugin into an intent, and onHandleIntent unpacks it on the worker thread and starts an
 * OkHttpUtils GET whose DownloadCallback gets this service, the target path and name, and a
 * progress and a result intent. The notification helpers build and post an auto-cancelling notice
 * that opens CommonPluginPreviewActivity for the plugin held in pluginBean.
 */
package com.nordetix.doubleexposure.net;

import android.app.ActivityManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.app.NotificationCompat;

import com.nordetix.doubleexposure.MainPicActivity;
import com.nordetix.doubleexposure.R;
import com.nordetix.doubleexposure.bean.netbean.CommonPluginBean;
import com.nordetix.doubleexposure.config.AppConfig;
import com.nordetix.sticker.activity.CommonPluginPreviewActivity;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class DownLoadFileService extends IntentService {

    /**
     * The action and extra key must match between startDownload and onHandleIntent, or the intent
     * is ignored.
     */
    private static final String ACTION_DOWN_COMMON_PLUGIN = "intentservice.action.DOWN_PIP";
    private static final String EXTRA_COMMON_PLUGIN = "intentservice.extra.COMMON_PLUGIN";

    private NotificationManager notificationManager;
    /**
     * Set to 10 in onCreate and used as both the notification id and the PendingIntent request
     * code.
     */
    int notificationId = 0;
    LocalBroadcastManager broadcastManager;
    /**
     * Replaced by each handled intent; buildNotification puts it into the preview intent.
     */
    CommonPluginBean.PluginBean pluginBean;
    long lastProgress = 0;

    public DownLoadFileService() {
        super("app service");
    }

    /**
     * Creates an IntentService.  Invoked by your subclass's constructor.
     *
     * @param name Used to name the worker thread, important only for debugging.
     */
    public DownLoadFileService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationId = 10;
        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        broadcastManager = LocalBroadcastManager.getInstance(this);
    }

    /**
     * The plugin travels as a Serializable extra and is read back with getSerializableExtra.
     */
    public static void startDownload(Context context, CommonPluginBean.PluginBean plugin) {
        Intent intent = new Intent(context, DownLoadFileService.class);
        intent.setAction(ACTION_DOWN_COMMON_PLUGIN);
        intent.putExtra(EXTRA_COMMON_PLUGIN, plugin);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Null intents and other actions are ignored.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_DOWN_COMMON_PLUGIN.equals(action)) {
                pluginBean = (CommonPluginBean.PluginBean) intent.getSerializableExtra(EXTRA_COMMON_PLUGIN);

                // For example, a plugin with id 42 is saved as "42.cache".
                downloadFile(pluginBean.getZipPath(), pluginBean.getId() + ".cache");
                Logger.e("服务开始下载  路径::" + pluginBean.getZipPath());
            }
        }
    }

    private String getTopActivityName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(1);
        return taskInfos.get(0).topActivity.getClassName();
    }

    public void downloadFile(String url, final String fileName) {
        // Intents with the progress and result actions, handed to DownloadCallback together with
        // this service.
        final Intent progressIntent = new Intent("intentservice.ACTION_DOWNLOAD_PROGRESS");
        final Intent resultIntent = new Intent("intentservice.ACTION_DOWNLOAD_RESULT");

        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new DownloadCallback(this, AppConfig.PLUGIN_CACHE_PATH, fileName, resultIntent, progressIntent));
    }

    Notification buildNotification(CommonPluginBean.PluginBean plugin) {
        final Notification notification = new NotificationCompat.Builder(this).setContentTitle(getResources().getString(R.string.sdk_down_notice_title))
                .setContentText(getResources().getString(R.string.sdk_down_notice_sub)).setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_notification_small).setColor(Color.parseColor("#e6004a")).setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher)).build();

        final Intent previewIntent = new Intent(this, CommonPluginPreviewActivity.class);
        previewIntent.putExtra(EXTRA_COMMON_PLUGIN, pluginBean);
        previewIntent.putExtra(CommonPluginPreviewActivity.EXTRA_CURRENT_PLUGIN, pluginBean);
        previewIntent.putExtra("key_fragment_tag", MainPicActivity.TAG_EXPOSURE);

        // FLAG_UPDATE_CURRENT swaps in the new extras when a PendingIntent with the same request
        // code already exists, and FLAG_IMMUTABLE keeps them from being changed by the receiver.
        notification.contentIntent = PendingIntent.getActivity(this, notificationId, previewIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Auto-cancel removes the notification once it is tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        return notification;

    }

    void showNotification(Notification notification) {
        // Clears every notification this app has posted, including other services' ones, before
        // posting this one.
        notificationManager.cancelAll();
        notificationManager.notify(notificationId, notification);
    }
}
