/*
 * Debounced click that forwards each tap on the promotion picture to the bound fragment's
 * onClickIvPip, passing on the tapped view.
 */
package com.nordetix.sticker.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The promotion picture's click, as bound by MainPromotionFragment$$ViewBinder.
 */
public class PipClickListener extends DebouncingOnClickListener {

    private final MainPromotionFragment target;

    public PipClickListener(MainPromotionFragment$$ViewBinder<?> binder, MainPromotionFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClickIvPip(v);
    }
}
