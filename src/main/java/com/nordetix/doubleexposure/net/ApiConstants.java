package com.nordetix.doubleexposure.net;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

/**
 * The feed server's calls: each request bean goes as JSON in a POST to BASE_URL + "feed/" + the
 * bean's name less "RequestBean", lower case (NewRequestBean -> feed/new, HotRequestBean ->
 * feed/hot, LikeRequestBean -> feed/like, ReportRequestBean -> feed/report), tagged with TAG so
 * the main screen can cancel them. The answer is JSON ({stat, mess, minId, list} for the lists).
 *
 * BASE_URL is a setting: the system property feed.server.url, else the stand-in server
 * (stubs/com/nordetix/server/LocalServer) on this machine's loopback.
 */
public class ApiConstants {

    public static final String TAG = "ApiConstants";

    /** The app's id at the feed server. */
    public static final int APP_KEY = 16065;

    public static String BASE_URL = System.getProperty("feed.server.url", "http://localhost:8086/");

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static ApiConstants instance;

    private final Gson gson = new Gson();

    public static synchronized ApiConstants getInstance() {
        if (instance == null) {
            instance = new ApiConstants();
        }
        return instance;
    }

    public void send(Object requestBean, Callback callback) {
        String name = requestBean.getClass().getSimpleName().replace("RequestBean", "").toLowerCase();
        post("feed/" + name, gson.toJson(requestBean), callback);
    }

    public void sendLike(Object likeRequestBean, Callback callback) {
        send(likeRequestBean, callback);
    }

    /**
     * The works of one user, answered like a "new" list.
     */
    public void requestUserPage(int userId, int likes, Callback callback) {
        Map<String, Integer> body = new HashMap<>();
        body.put("id", userId);
        body.put("likes", likes);
        post("feed/user", gson.toJson(body), callback);
    }

    private void post(String path, String json, Callback callback) {
        OkHttpUtils.postString().url(BASE_URL + path).content(json).mediaType(JSON).tag(TAG).build().execute(callback);
    }
}
