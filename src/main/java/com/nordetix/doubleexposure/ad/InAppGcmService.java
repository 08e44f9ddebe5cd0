/*
 * Turns a JSON push payload into a system notification. onHandleIntent parses the "extra" string
 * and downloads the icon, plus a picture for the big-picture layout, through downloadBitmap. It
 * builds the notification by displayType, attaches a tap action by pushType and posts it. A
 * missing required key raises JSONException, which is caught, so nothing is posted.
 */
package com.nordetix.doubleexposure.ad;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.nordetix.doubleexposure.R;
import com.nordetix.doubleexposure.SelectTemplateActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppGcmService extends IntentService {

	/**
	 * Set to this service at the start of each onHandleIntent and used to build and post the
	 * notification.
	 */
	private Context context = null;
	
	public InAppGcmService() {
		super("InAppGcmService");
	}
	
	@Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }
	
	/**
	 * *下载bitmap对象
	 * @param strURL 下载图片的URL
	 */
	private Bitmap downloadBitmap(final String strURL) {
		Bitmap bmImg = null;
		// Runs on the IntentService worker thread, so the blocking network read stays off the main
		// thread. It returns null when the URL is malformed, the read fails or the data cannot be
		// decoded.
		try {
			URL url = new URL(strURL);
			HttpURLConnection conn = (HttpURLConnection)url.openConnection();

			InputStream is = conn.getInputStream();
			bmImg = BitmapFactory.decodeStream(is);
			conn.disconnect();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bmImg;
	}

    @Override
	protected void onHandleIntent(Intent intent) {
    	context = InAppGcmService.this;
    	
    	try {
    		// displayType, iconUrl, title and desc are required. pictureUrl is optional and stays
    		// null when its key is absent.
    		JSONObject jObject = new JSONObject(intent.getStringExtra("extra"));
    		
    		int displayType = jObject.getInt("displayType");
    		String iconUrl = jObject.getString("iconUrl");
    		String title = jObject.getString("title");
    		String desc = jObject.getString("desc");
    		String pictureUrl = null;
    		if (jObject.has("pictureUrl")) {
    			pictureUrl = jObject.getString("pictureUrl");
    		}
			
    		Notification notification = null;
    		// Type 1 gives a plain notification with a large icon. Type 2 adds a big-picture style
    		// with desc as its summary. Any other value builds nothing.
    		if (1 == displayType) {
    			Bitmap icon = downloadBitmap(iconUrl);
    			notification = new NotificationCompat.Builder(context)
						.setLargeIcon(icon)
						.setTicker(title)
						.setContentTitle(title)
						.setContentText(desc)
						.setAutoCancel(true)
						.setColor(Color.WHITE)
						.build();
    		} else if (2 == displayType) {
    			Bitmap icon = downloadBitmap(iconUrl);
    			Bitmap picture = downloadBitmap(pictureUrl);
    			NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
    			style.setBigContentTitle(title).setSummaryText(desc).bigPicture(picture);
    			notification = new NotificationCompat.Builder(context)
						.setLargeIcon(icon)
						.setTicker(title)
						.setContentTitle(title)
						.setContentText(desc)
						.setStyle(style)
						.setAutoCancel(true)
						.setColor(Color.WHITE)
						.build();
    		}
    		if (notification == null) {
    			return; // unknown displayType: nothing to show
    		}
    		
    		// The small icon is set on the built Notification object directly, after the builder
    		// has run.
    		notification.icon = R.drawable.ic_launcher;
    		
    		int pushType = jObject.getInt("pushType");
    		if (1 == pushType) {
    			int versionCode = jObject.getInt("versionCode");
    			try {
    				// The offer is shown only when the payload's versionCode is newer than the
    				// installed one: with 12 installed, a payload of 12 returns early and a
    				// payload of 13 goes on.
    				if (versionCode <= context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode) {
    					return;
    				}
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
					return;
				}
    			
    			Uri uri = Uri.parse(jObject.getString("googleplayUrl"));
    			Intent notificationIntent = new Intent(Intent.ACTION_VIEW, uri);
    			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
    					notificationIntent, PendingIntent.FLAG_IMMUTABLE);
    			notification.contentIntent = contentIntent;
    		} else if (3 == pushType) {
    			// Type 3 opens SelectTemplateActivity as a launcher-style entry in a new task. For
    			// any other pushType, the notification is posted with no tap action.
    			Intent launchIntent = new Intent();  
                launchIntent.setAction(Intent.ACTION_MAIN);  
                launchIntent.setClass(context, SelectTemplateActivity.class); 
                launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);  
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
                PendingIntent pendIntent = PendingIntent.getActivity(context, 0,  
                		launchIntent, PendingIntent.FLAG_IMMUTABLE);
                notification.contentIntent = pendIntent;
    		}
    		
    		NotificationManager notificationManager = (NotificationManager) context
    				.getSystemService(Context.NOTIFICATION_SERVICE);
    		// pushType is the notification id, so a later push of the same type replaces the
    		// earlier notification.
    		notificationManager.notify(pushType, notification);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
    	stopSelf();
	}
}
