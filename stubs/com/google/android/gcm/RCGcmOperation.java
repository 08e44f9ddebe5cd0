// Stand-in for the push vendor SDK's operation hook (the app tells the SDK how its reminder looks).
package com.google.android.gcm;

import android.app.PendingIntent;
import android.content.Context;

public interface RCGcmOperation {
    NotificationInfo getLocalActiveNotificationInfo(Context context);

    int getIconDrawableId();

    PendingIntent getIntentActive(Context context);
}
