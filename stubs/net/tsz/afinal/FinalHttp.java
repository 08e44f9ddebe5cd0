/*
 * Stands in for afinal's FinalHttp (net.tsz.afinal, not served): the GET and the file download
 * that callers use, done by okhttp3; the callbacks come on the main thread as afinal's do.
 */
package net.tsz.afinal;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.HttpHandler;

import java.io.File;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class FinalHttp {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** The answer as text. */
    public HttpHandler<String> get(String url, AjaxCallBack<String> callBack) {
        return send(url, null, callBack);
    }

    /** The answer into the file target, with progress. */
    public HttpHandler<File> download(String url, String target, AjaxCallBack<File> callBack) {
        return send(url, new File(target), callBack);
    }

    private <T> HttpHandler<T> send(String url, File target, AjaxCallBack<T> callBack) {
        HttpHandler<T> handler = new HttpHandler<T>(target, callBack);
        callBack.onStart();
        try {
            handler.start(CLIENT.newCall(new Request.Builder().url(url).build()));
        } catch (IllegalArgumentException e) {
            callBack.onFailure(e, 0, e.getMessage());
        }
        return handler;
    }
}
