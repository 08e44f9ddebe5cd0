package com.nordetix.sticker.fragment;

import com.google.gson.Gson;
import com.nordetix.doubleexposure.bean.netbean.NewPreviewStatBean;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Puts a page of the "new" list into the fragment: page 0 replaces the list, later pages are
 * appended. A full page (10 works) means another page may follow.
 */
public class NewLoadCallback extends StringCallback {

    private final MainInspireFragment fragment;
    private final int page;

    public NewLoadCallback(MainInspireFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        fragment.isNewLoading = false;
        fragment.setRefreshing(false);
    }

    @Override
    public void onResponse(String response, int id) {
        fragment.isNewLoading = false;
        fragment.setRefreshing(false);
        NewPreviewStatBean result = new Gson().fromJson(response, NewPreviewStatBean.class);
        if (result == null || result.getList() == null) {
            return;
        }
        if (page == 0) {
            fragment.newPreviews.clear();
        }
        fragment.newPreviews.addAll(result.getList());
        fragment.newPage = page;
        fragment.newTotalPages = result.getList().size() < 10 ? page + 1 : page + 2;
        if (fragment.newAdapter != null) {
            fragment.newAdapter.notifyDataSetChanged();
        }
    }
}
