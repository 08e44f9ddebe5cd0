package com.nordetix.doubleexposure.net;

import android.content.Intent;

import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

/**
 * Saves a plugin zip for DownLoadFileService and tells the app through local broadcasts: the
 * progress intent with "progress" (whole percent, sent when it grows), the result intent with
 * "result" (true when saved) and "path" (the saved file). A saved plugin also gets the service's
 * notification.
 */
public class DownloadCallback extends FileCallBack {
    private final DownLoadFileService service;
    private final Intent resultIntent;
    private final Intent progressIntent;

    public DownloadCallback(DownLoadFileService service, String destFileDir, String destFileName, Intent resultIntent, Intent progressIntent) {
        super(destFileDir, destFileName);
        this.service = service;
        this.resultIntent = resultIntent;
        this.progressIntent = progressIntent;
    }

    @Override
    public void inProgress(float progress, long total, int id) {
        long percent = (long) (progress * 100);
        if (percent > service.lastProgress) {
            service.lastProgress = percent;
            service.broadcastManager.sendBroadcast(new Intent(progressIntent).putExtra("progress", (int) percent));
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        resultIntent.putExtra("result", false);
        service.broadcastManager.sendBroadcast(resultIntent);
    }

    @Override
    public void onResponse(File file, int id) {
        resultIntent.putExtra("result", true);
        resultIntent.putExtra("path", file.getPath());
        service.broadcastManager.sendBroadcast(resultIntent);
        service.showNotification(service.buildNotification(service.pluginBean));
    }
}
