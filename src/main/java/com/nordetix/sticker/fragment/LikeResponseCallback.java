package com.nordetix.sticker.fragment;

import com.google.gson.Gson;
import com.debug.log.DebugLog;
import com.nordetix.doubleexposure.bean.netbean.CommonStatBean;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * The server's answer to a like. The like is already shown, so the answer is only logged.
 */
public class LikeResponseCallback extends StringCallback {

    private final MainInspireFragment fragment;

    public LikeResponseCallback(MainInspireFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        DebugLog.print("like failed: " + e);
    }

    @Override
    public void onResponse(String response, int id) {
        DebugLog.print("like: " + new Gson().fromJson(response, CommonStatBean.class));
    }
}
