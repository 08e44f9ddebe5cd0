// Stand-in for the push vendor SDK's notification content bean.
package com.google.android.gcm;

import android.graphics.Bitmap;

public class NotificationInfo {
    private final Bitmap bitmap;
    private final String title;
    private final String desc;

    public NotificationInfo(Bitmap bitmap, String title, String desc) {
        this.bitmap = bitmap;
        this.title = title;
        this.desc = desc;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
