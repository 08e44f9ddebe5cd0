/*
 * Streams each url into savePath + ".part" on its own thread and publishes progress into a shared
 * concurrent map that getDownloadRate polls. On success the part file is renamed to savePath, the
 * rate is set to 1 and the listener is told. On any failure the part file is deleted and the rate
 * is removed, so polling reads 0.
 */
package com.example.rcplatform.myapplication.download;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads filter zips on background threads and keeps each url's progress (0..1).
 */
public class IDownloader {
    private static final IDownloader instance = new IDownloader();
    private final Map<String, Float> rates = new ConcurrentHashMap<>();
    private OkHttpClient client;

    public static IDownloader getInstance() {
        return instance;
    }

    public void init(Context context) {
        // The client is made lazily once; addDownloadTask calls this too, so init need not come
        // first.
        if (client == null) {
            client = new OkHttpClient();
        }
    }

    public void unInit() {
        rates.clear();
    }

    public float getDownloadRate(String url) {
        Float rate = rates.get(url);
        // An unknown or failed url reads as 0.
        return rate == null ? 0 : rate;
    }

    public void addDownloadTask(final String url, final String savePath, final DownloadListener listener) {
        init(null);
        // Reset to 0 so a poll right after adding does not see a value left from an earlier
        // download of the same url.
        rates.put(url, 0f);
        new Thread() {
            @Override
            public void run() {
                File part = new File(savePath + ".part");
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    long total = response.body().contentLength();
                    part.getParentFile().mkdirs();
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buf = new byte[8192];
                        long done = 0;
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                            done += n;
                            // contentLength is -1 when the server sends none, and progress then
                            // stays 0 until the end. With 8192 of 32768 bytes done it reads 0.25.
                            if (total > 0) rates.put(url, done / (float) total);
                        }
                    }
                    // Writing under the .part name first means savePath only appears once the
                    // whole body is written.
                    if (!part.renameTo(new File(savePath))) {
                        throw new IOException("cannot write " + savePath);
                    }
                    rates.put(url, 1f);
                    listener.onSuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                    part.delete();
                    rates.remove(url);
                }
            }
        }.start();
    }
}
