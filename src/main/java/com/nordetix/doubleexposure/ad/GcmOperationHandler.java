/*
 * Implements the push SDK's RCGcmOperation callbacks. It supplies the local notification's content
 * (the launcher icon as a bitmap, plus a title and a subtitle string) and the small status-bar
 * icon. It also supplies the PendingIntent fired on a tap, which opens InitActivity.
 */
package com.nordetix.doubleexposure.ad;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.google.android.gcm.NotificationInfo;
import com.google.android.gcm.RCGcmOperation;
import com.nordetix.doubleexposure.InitActivity;
import com.nordetix.doubleexposure.R;

/**
 * The app's side of the push SDK: what the evening reminder shows and what a tap on it opens.
 */
public class GcmOperationHandler implements RCGcmOperation {

    @Override
    public NotificationInfo getLocalActiveNotificationInfo(Context context) {
        return new NotificationInfo(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher),
                context.getString(R.string.sdk_push_local_notice_title), context.getString(R.string.sdk_push_local_notice_sub));
    }

    @Override
    public int getIconDrawableId() {
        return R.drawable.ic_notification_small;
    }

    @Override
    public PendingIntent getIntentActive(Context context) {
        Intent intent = new Intent(context, InitActivity.class);
        // The intent is started from outside any activity, so it needs NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call share one PendingIntent and
        // update it; FLAG_IMMUTABLE stops the sender's receiver from changing the intent.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
