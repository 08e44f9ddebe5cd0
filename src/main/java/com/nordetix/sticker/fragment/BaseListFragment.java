package com.nordetix.sticker.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordetix.doubleexposure.R;

/**
 * A page of lists: inflates getLayoutId() into rootView; once it is bound, lets the subclass set up
 * its views. A pull on the layout's refresh_layout reloads the current tab; onShown runs when
 * the page becomes visible to the user.
 */
public abstract class BaseListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    protected View rootView;

    SwipeRefreshLayout refreshLayout;

    protected abstract int getLayoutId();

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void loadCurrentTab();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
        }
        initViews(savedInstanceState);
    }

    @Override
    public void onRefresh() {
        loadCurrentTab();
    }

    /**
     * Shows or hides the refresh circle, if the layout has one.
     */
    void setRefreshing(boolean refreshing) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(refreshing);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && rootView != null) {
            onShown();
        }
    }

    protected void onShown() {
    }
}
