/*
 * Stands in for afinal's HttpHandler (net.tsz.afinal, not served): one running FinalHttp request;
 * stop() cancels it and silences its callback.
 */
package net.tsz.afinal.http;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs on okhttp's dispatcher instead of being an AsyncTask like afinal's, and cannot resume a
 * partial download.
 */
public class HttpHandler<T> implements Callback {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final File target;
    private final AjaxCallBack<T> callBack;
    private volatile boolean stopped;
    private Call call;

    public HttpHandler(File target, AjaxCallBack<T> callBack) {
        this.target = target;
        this.callBack = callBack;
    }

    public void start(Call call) {
        this.call = call;
        call.enqueue(this);
    }

    public void stop() {
        stopped = true;
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        failure(e, 0);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResponse(Call call, Response response) {
        ResponseBody body = response.body();
        try {
            if (!response.isSuccessful()) {
                failure(new IOException("HTTP " + response.code()), response.code());
            } else if (target == null) {
                success((T) body.string());
            } else {
                success((T) save(body));
            }
        } catch (IOException e) {
            failure(e, 0);
        } finally {
            body.close();
        }
    }

    private File save(ResponseBody body) throws IOException {
        target.getParentFile().mkdirs();
        final long count = Math.max(body.contentLength(), 0);
        long current = 0;
        int reported = -1;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0 && !stopped; ) {
                out.write(buffer, 0, n);
                current += n;
                // onLoading goes out once per whole-percent change, and only once, at 0, when the
                // length is unknown; afinal paces it by time instead.
                int percent = count > 0 ? (int) (current * 100 / count) : 0;
                if (percent != reported) {
                    reported = percent;
                    final long now = current;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onLoading(count, now);
                        }
                    });
                }
            }
        }
        return target;
    }

    private void success(final T result) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(result);
            }
        });
    }

    private void failure(final Throwable t, final int code) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(t, code, t.getMessage());
            }
        });
    }

    private void post(final Runnable runnable) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!stopped) {
                    runnable.run();
                }
            }
        });
    }
}
