package com.google.android.gcm;

import android.text.TextUtils;
import android.util.Log;

import com.nordetix.doubleexposure.net.ApiConstants;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Reports a tap on a push notification to the push server (the app's server, ApiConstants.BASE_URL):
 * a form POST to push/click with the pushing package, push id, push type and in-app push type.
 */
public class ClickLogThread extends Thread {
    private final String packname;
    private final String pushId;
    private final int pushType;
    private final int inappType;

    public ClickLogThread(RCPushService service, String packname, String pushId, int pushType, int inappType) {
        this.packname = TextUtils.isEmpty(packname) ? service.getPackageName() : packname;
        this.pushId = pushId == null ? "" : pushId;
        this.pushType = pushType;
        this.inappType = inappType;
    }

    @Override
    public void run() {
        FormBody body = new FormBody.Builder().add("pack", packname).add("pushId", pushId)
                .add("pushType", String.valueOf(pushType)).add("inappType", String.valueOf(inappType)).build();
        Request request = new Request.Builder().url(ApiConstants.BASE_URL + "push/click").post(body).build();
        try {
            OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute().close();
        } catch (IOException e) {
            Log.w("ClickLogThread", "click log not sent: " + e);
        }
    }
}
