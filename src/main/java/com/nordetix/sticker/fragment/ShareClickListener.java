/*
 * Debounced click that forwards each tap on the share button to the bound fragment's onClickShare,
 * which receives no view.
 */
package com.nordetix.sticker.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** The share button's click, bound by ShareExposureFragment$$ViewBinder. */
public class ShareClickListener extends DebouncingOnClickListener {
  private final ShareExposureFragment target;

  public ShareClickListener(ShareExposureFragment$$ViewBinder<?> binder, ShareExposureFragment target) {
    this.target = target;
  }

  @Override
  public void doClick(View v) {
    target.onClickShare();
  }
}
