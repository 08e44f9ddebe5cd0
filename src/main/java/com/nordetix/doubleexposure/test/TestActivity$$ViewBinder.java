/*
 * Binds TestActivity's text field from the layout and wires the unzip button to the activity's
 * unzip method. The button uses a debouncing click listener, which ignores repeat clicks that
 * arrive before it re-enables itself. unbind clears only the text field and leaves the button's
 * listener in place.
 */
package com.nordetix.doubleexposure.test;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.nordetix.filtergrid.R;

public class TestActivity$$ViewBinder<T extends TestActivity> implements ViewBinder<T> {
    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.edit_text, "field 'mEditText'");
        target.mEditText = finder.castView(view, R.id.edit_text, "field 'mEditText'");
        view = finder.findRequiredView(source, R.id.bt_unzip, "method 'unzip'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.unzip();
            }
        });
    }

    @Override public void unbind(T target) {
        target.mEditText = null;
    }
}
