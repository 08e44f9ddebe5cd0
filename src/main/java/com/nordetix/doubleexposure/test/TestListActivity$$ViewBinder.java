/*
 * Binds TestListActivity's recycler view by id from source, failing with the quoted field name if
 * it is missing, and clears that field again in unbind.
 */
package com.nordetix.doubleexposure.test;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.nordetix.filtergrid.R;

public class TestListActivity$$ViewBinder<T extends TestListActivity> implements ViewBinder<T> {
    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycler, "field 'mRecycler'");
        target.mRecycler = finder.castView(view, R.id.recycler, "field 'mRecycler'");
    }

    @Override public void unbind(T target) {
        target.mRecycler = null;
    }
}
