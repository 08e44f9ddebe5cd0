/*
 * Attaches a click listener to the share button, and the listener's description names
 * onClickShare. No fields are bound, so unbind has nothing to clear.
 */
package com.nordetix.sticker.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.nordetix.doubleexposure.R;

public class ShareExposureFragment$$ViewBinder<T extends ShareExposureFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_share, "method 'onClickShare'");
    view.setOnClickListener(new ShareClickListener(this, target));
  }

  @Override public void unbind(T target) {
  }

}
