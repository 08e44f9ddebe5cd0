package com.nordetix.sticker.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nordetix.doubleexposure.config.UserSession;

/**
 * Loads the next page of the "new" list when its last row is shown, one request at a time.
 */
public class NewScrollListener extends RecyclerView.OnScrollListener {

    private final MainInspireFragment fragment;

    public NewScrollListener(MainInspireFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (manager.findLastVisibleItemPosition() >= fragment.newPreviews.size() - 1
                && !fragment.isNewLoading && fragment.newPage + 1 < fragment.newTotalPages) {
            fragment.isNewLoading = true;
            fragment.requestNew(UserSession.userId, UserSession.token, fragment.newPage + 1);
        }
    }
}
