/*
 * Started service with two jobs. When started with an intent built by
 * getNotificationClickLogServiceIntent, it logs a push click on a background ClickLogThread and
 * then opens the carried target activity. Any other start only stamps the static mLastStartTime.
 * Between onCreate and onDestroy it listens for the per-minute time-tick broadcast through
 * TimeTickReceiver. isNeedActive combines that stamp with the current hour to decide whether
 * generationActiveNotification should post an active notification built from
 * ServerUtilities.OPERATION.
 */
package com.google.android.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import java.util.Calendar;

public class RCPushService extends Service {

	public static final String PARAM_KEY_PUSH_PACK_NAME = "param_key_push_pack_name";
	public static final String PARAM_KEY_PUSH_TYPE = "param_key_push_type";
	public static final String PARAM_KEY_PUSH_ID = "param_key_push_id";
	/**
	 * 目標的intent
	 */
	public static final String PARAM_KEY_TARGET_INTENT = "param_key_target_intent";
	public static final String PARAM_KEY_INAPP_PUSH_TYPE = "param_key_inapp_push_type";
	private static final String TAG = "NotificationClickService";
	/**
	 * Static, so it lasts only as long as the process. After a process restart it reads 0, and
	 * isNeedActive returns false until the service is started again without a click intent.
	 */
	static long mLastStartTime;
	private static final int ACTIVE_HOUR = 20;
	/**
	 * 48 hours: 1 × 3600 × 1000 × 48 = 172,800,000 ms, which fits in the int arithmetic before it
	 * widens to long.
	 */
	private static final long MAX_DEAD_TIME_IN_MILLIS = 1 * 3600 * 1000 * 48;
	private TimeTickReceiver mTimeTickReceiver;

	public RCPushService() {
		super();
	}

	/**
	 * 組裝intent
	 */
	public static Intent getNotificationClickLogServiceIntent(Context context, Intent targetIntent, String packname,
			String pushId, int pushType, int inappType) {
		// The pack name is added only when non-empty, so otherwise doClickLog reads null for it.
		// The target intent key is always written, even for a null target, and that key is what
		// sends the start down the click path.
		Intent service = new Intent(context, RCPushService.class);
		if (!TextUtils.isEmpty(packname)) {
			service.putExtra(PARAM_KEY_PUSH_PACK_NAME, packname);
		}
		service.putExtra(PARAM_KEY_TARGET_INTENT, targetIntent);
		service.putExtra(PARAM_KEY_PUSH_TYPE, pushType);
		service.putExtra(PARAM_KEY_PUSH_ID, pushId);
		service.putExtra(PARAM_KEY_INAPP_PUSH_TYPE, inappType);
		return service;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the service.
		registerTimeTickReceiver();
	}

	private void registerTimeTickReceiver() {
		mTimeTickReceiver = new TimeTickReceiver(this);
		IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
		registerReceiver(mTimeTickReceiver, filter);
	}

	private void unregisterTimeTickReceiver() {
		unregisterReceiver(mTimeTickReceiver);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, as the system passes when it restarts a sticky service, neither logs a
		// click nor refreshes the start time.
		if (intent != null) {
			if (intent.getExtras() != null && intent.hasExtra(PARAM_KEY_TARGET_INTENT)) {
				doClickLog(intent);
			} else {
				//service自身的啟動，正常
				mLastStartTime = System.currentTimeMillis();
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	private void doClickLog(Intent intent) {
		String packname = intent.getStringExtra(PARAM_KEY_PUSH_PACK_NAME);
		String pushId = intent.getStringExtra(PARAM_KEY_PUSH_ID);
		int pushtype = intent.getIntExtra(PARAM_KEY_PUSH_TYPE, 0);
		int inappType = intent.getIntExtra(PARAM_KEY_INAPP_PUSH_TYPE, 0);
		// The click is logged before the activity starts. The logging runs on its own thread, so
		// starting the activity does not wait for it.
		logNotificationClick(packname, pushId, pushtype, inappType);
		Intent targetIntent = intent.getParcelableExtra(PARAM_KEY_TARGET_INTENT);
		if (targetIntent != null) {
			// A service has no task of its own, so starting an activity from it needs
			// FLAG_ACTIVITY_NEW_TASK.
			targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(targetIntent);
		}

	}

	/**
	 * 推送拉取用戶點擊也統計
	 */
	private void logNotificationClick(String packname, String pushId, int pushType, int inappType) {
		new ClickLogThread(this, packname, pushId, pushType, inappType).start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterTimeTickReceiver();
	}

	/**
	 * 生成活躍通知
	 */
	final void generationActiveNotification(Context context) {
		// Nothing is posted when OPERATION is unset or has no local info to show.
		if (ServerUtilities.OPERATION != null) {
			NotificationInfo info = ServerUtilities.OPERATION.getLocalActiveNotificationInfo(context);
			if (info != null) {
				Notification notification = new Notification();
				notification.icon = ServerUtilities.OPERATION.getIconDrawableId();
				notification.contentView = new RemoteViews(context.getPackageName(), R.layout.gcm_notification);
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				notification.contentView.setImageViewBitmap(R.id.gcm_image, info.getBitmap());
				notification.contentView.setTextViewText(R.id.gcm_title, info.getTitle());
				notification.contentView.setTextViewText(R.id.gcm_decs, info.getDesc());
				// 顯示通知到狀態欄
				notification.when = System.currentTimeMillis();
				notification.defaults |= Notification.DEFAULT_SOUND;
				NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				notification.contentIntent = ServerUtilities.OPERATION.getIntentActive(context);
				// The fixed id 0 makes a newer active notification replace an older one rather
				// than stack beside it.
				nm.notify(0, notification);
			}
		}
	}

	/**
	 * 活躍通知是否需要發送，通過時間來確定
	 */
	final boolean isNeedActive() {
		boolean need = false;
		Calendar c = Calendar.getInstance();
		int hour = c.get(Calendar.HOUR_OF_DAY);
		Log.e("NotificationClickService", "hour is " + hour + "....last start time is " + mLastStartTime);
		// All three must hold: a recorded start, a local hour of 20, and at least 48 hours since
		// that start. For example, a start 50 hours ago gives true when checked at 20:15 and false
		// at 21:00. Nothing here updates mLastStartTime, so every check during that hour gives the
		// same answer.
		if (mLastStartTime != 0L) {
			if (hour == ACTIVE_HOUR) {
				Log.e("NotificationClickService", "dead time is " + (System.currentTimeMillis() - mLastStartTime));
				if (System.currentTimeMillis() - mLastStartTime >= MAX_DEAD_TIME_IN_MILLIS) {
					need = true;
				}
			}
		}
		return need;
	}

}
