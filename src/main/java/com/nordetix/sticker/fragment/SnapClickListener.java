/*
 * Debounced click that forwards each tap on the second promotion picture to the bound fragment's
 * onClickIvSnap, passing on the tapped view.
 */
package com.nordetix.sticker.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The second promotion picture's click, as bound by MainPromotionFragment$$ViewBinder.
 */
public class SnapClickListener extends DebouncingOnClickListener {

    private final MainPromotionFragment target;

    public SnapClickListener(MainPromotionFragment$$ViewBinder<?> binder, MainPromotionFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClickIvSnap(v);
    }
}
