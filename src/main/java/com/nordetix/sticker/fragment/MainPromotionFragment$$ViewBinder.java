/*
 * Binds the promotion image to the fragment's field and attaches click listeners to it and to the
 * second promotion view. unbind clears only the image field, because no field stores the second
 * view.
 */
package com.nordetix.sticker.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.nordetix.doubleexposure.R;

public class MainPromotionFragment$$ViewBinder<T extends MainPromotionFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and its click listener, so the description names both.
    view = finder.findRequiredView(source, R.id.iv_promotion, "field 'mIvPromotion' and method 'onClickIvPip'");
    target.mIvPromotion = finder.castView(view, R.id.iv_promotion, "field 'mIvPromotion'");
    view.setOnClickListener(new PipClickListener(this, target));
    view = finder.findRequiredView(source, R.id.iv_snap, "method 'onClickIvSnap'");
    view.setOnClickListener(new SnapClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.mIvPromotion = null;
  }

}
