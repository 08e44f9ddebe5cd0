package com.nordetix.sticker.fragment;

import com.google.gson.Gson;
import com.nordetix.doubleexposure.bean.netbean.HotPreviewStatBean;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Puts a page of the "hot" list into the fragment: page 0 replaces the list, later pages are
 * appended. A full page (10 works) means another page may follow.
 */
public class HotLoadCallback extends StringCallback {

    private final MainInspireFragment fragment;
    private final int page;

    public HotLoadCallback(MainInspireFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        fragment.isHotLoading = false;
        fragment.setRefreshing(false);
    }

    @Override
    public void onResponse(String response, int id) {
        fragment.isHotLoading = false;
        fragment.setRefreshing(false);
        HotPreviewStatBean result = new Gson().fromJson(response, HotPreviewStatBean.class);
        if (result == null || result.getList() == null) {
            return;
        }
        if (page == 0) {
            fragment.hotPreviews.clear();
        }
        fragment.hotPreviews.addAll(result.getList());
        fragment.hotPage = page;
        fragment.hotTotalPages = result.getList().size() < 10 ? page + 1 : page + 2;
        if (fragment.hotAdapter != null) {
            fragment.hotAdapter.notifyDataSetChanged();
        }
    }
}
