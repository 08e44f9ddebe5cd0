/*
 * Fetches one page of store filters asynchronously with OkHttp and parses it with Gson into
 * Result, which it hands to the callback. Each FilterNode's relative urls are resolved against the
 * same "filters/" folder the list came from, so later image and zip downloads need no further
 * base. A fresh OkHttpClient is made for each call.
 */
package com.example.rcplatform.myapplication.bus;

import android.content.Context;

import com.example.rcplatform.myapplication.bean.NetDataStruct.FilterNode;
import com.google.gson.Gson;
import com.nordetix.doubleexposure.net.ApiConstants;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One page of the filter store: GET BASE_URL + "filters/list_<minId>.json" from the app's server
 * (ApiConstants.BASE_URL, a setting). The callback runs on the network thread and gets null on
 * failure. Relative image and zip urls are taken relative to the list's folder.
 */
public class NetFilterDataRequest {
    private final RequestCallback callback;

    public interface RequestCallback {
        void onResult(Result result);
    }

    /**
     * Gson fills these fields by name, so the JSON keys must be stat, mindId and categoryList.
     */
    public static class Result {
        private int stat;
        private int mindId;
        private List<FilterNode> categoryList;

        public int getStat() {
            return stat;
        }

        public int getMindId() {
            return mindId;
        }

        public List<FilterNode> getCategoryList() {
            return categoryList;
        }
    }

    public NetFilterDataRequest(Context context, RequestCallback callback) {
        this.callback = callback;
    }

    public void requestInfo(int minId) {
        final String base = ApiConstants.BASE_URL + "filters/";
        Request request = new Request.Builder().url(base + "list_" + minId + ".json").build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onResult(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Result result = null;
                try {
                    if (response.isSuccessful()) {
                        // Gson returns null for an empty body; the categoryList access below then
                        // throws, and the catch turns that into a null result.
                        result = new Gson().fromJson(response.body().string(), Result.class);
                        // A page without categoryList is passed on with its list left null.
                        if (result.categoryList != null) {
                            for (FilterNode node : result.categoryList) {
                                node.resolve(base);
                            }
                        }
                    }
                } catch (RuntimeException e) {
                    result = null;
                } finally {
                    // Closing in finally releases the connection whether parsing worked or not;
                    // the callback only runs afterwards.
                    response.close();
                }
                callback.onResult(result);
            }
        });
    }
}
