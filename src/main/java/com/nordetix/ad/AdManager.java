package com.nordetix.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nordetix.apps.bean.AppAd;

/**
 * Loads the promotion ad that the editor's share menu shows. No ad source is reachable in this
 * build, so every load reports a failure to its callback.
 */
public class AdManager {

    public interface AdCallback {
        void onAdLoaded(AppAd ad);

        void onAdFailed();
    }

    public static AdManager load(Context context, final AdCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdFailed();
            }
        });
        return new AdManager();
    }

    public void release() {
    }

    public void destroy() {
        release();
    }
}
