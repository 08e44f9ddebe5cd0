/*
 * Debounced click that forwards each tap on the DIY button to the bound fragment's onClickDiy,
 * passing on the tapped view.
 */
package com.nordetix.sticker.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The DIY button's click, as bound by MainInspireFragment$$ViewBinder.
 */
public class DiyClickListener extends DebouncingOnClickListener {

    private final MainInspireFragment target;

    public DiyClickListener(MainInspireFragment$$ViewBinder<?> binder, MainInspireFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClickDiy(v);
    }
}
