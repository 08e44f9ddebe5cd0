/*
 * Service that, while running, listens for the system's once-a-minute time tick through
 * TimeTickReceiver, registered in onCreate and unregistered in onDestroy. showLocalPush posts a
 * notification that opens InitActivity marked as coming from a local push; it needs the
 * NotificationManager that onStartCommand fetches. pushInterval holds two days in milliseconds,
 * and formatTime gives the current time as hours and minutes.
 */
package com.nordetix.doubleexposure.pushservice;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.nordetix.doubleexposure.InitActivity;
import com.nordetix.doubleexposure.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LocalPushService extends Service {

    /**
     * 2 * 24 * 60 * 60 * 1000 = 172,800,000 ms, i.e. two days; the trailing l makes the last
     * multiplication a long one.
     */
    Long pushInterval = 2 * 24 * 60 * 60 * 1000l;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        // ACTION_TIME_TICK reaches only receivers registered at runtime, so it is registered here
        // rather than in the manifest, once for the service's life however often it is started.
        registerReceiver(timeTickReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Fetched on every start; showLocalPush dereferences it, so it needs a start to have
        // happened first.
        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        return super.onStartCommand(intent, flags, startId);
    }

    // Receives the per-minute time tick broadcast
    private final BroadcastReceiver timeTickReceiver = new TimeTickReceiver(this);

    private NotificationManager notificationManager;

    /**
     * Fixed id 100 for both the request code and the notification, so each push replaces the
     * previous one instead of stacking.
     */
    final void showLocalPush() {
        final Notification notification = new NotificationCompat.Builder(this).setContentTitle(getResources().getString(R.string.sdk_push_local_notice_title))
                .setContentText(getResources().getString(R.string.sdk_push_local_notice_sub)).setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.notice_logo).setColor(getResources().getColor(R.color.main_color))
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher)).build();
        final Intent toMainIntent = new Intent(this, InitActivity.class);
        // Tells InitActivity that the launch came from this local push.
        toMainIntent.putExtra("extra_start_app_notify", "Localpush");
        notification.contentIntent = PendingIntent.getActivity(this, 100, toMainIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(100, notification);
    }


    /**
     * 24-hour time in the default time zone, e.g. "09:05" or "21:40".
     */
    public String formatTime() {
        Date date = new Date();
        SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm");
        return formatTime.format(date);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        unregisterReceiver(timeTickReceiver);
    }

}
