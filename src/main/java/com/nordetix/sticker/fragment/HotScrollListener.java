package com.nordetix.sticker.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nordetix.doubleexposure.config.UserSession;

/**
 * Loads the next page of the "hot" list when its last row is shown, one request at a time.
 */
public class HotScrollListener extends RecyclerView.OnScrollListener {

    private final MainInspireFragment fragment;

    public HotScrollListener(MainInspireFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (manager.findLastVisibleItemPosition() >= fragment.hotPreviews.size() - 1
                && !fragment.isHotLoading && fragment.hotPage + 1 < fragment.hotTotalPages) {
            fragment.isHotLoading = true;
            fragment.requestHot(UserSession.userId, UserSession.token, fragment.hotPage + 1);
        }
    }
}
