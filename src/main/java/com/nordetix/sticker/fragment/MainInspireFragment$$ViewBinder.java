/*
 * Binds the inspire fragment's two preview lists, its tab radio group and the group's two buttons
 * to the fragment's fields, and attaches a click listener to the DIY button. Each lookup is
 * required, so bind must run on the inflated layout. unbind clears the five view fields but leaves
 * the DIY listener in place.
 */
package com.nordetix.sticker.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.nordetix.doubleexposure.R;

public class MainInspireFragment$$ViewBinder<T extends MainInspireFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_new, "field 'mListNew'");
    target.mListNew = finder.castView(view, R.id.list_new, "field 'mListNew'");
    view = finder.findRequiredView(source, R.id.list_hot, "field 'mListHot'");
    target.mListHot = finder.castView(view, R.id.list_hot, "field 'mListHot'");
    view = finder.findRequiredView(source, R.id.rg_inspire, "field 'mRGroup'");
    target.mRGroup = finder.castView(view, R.id.rg_inspire, "field 'mRGroup'");
    view = finder.findRequiredView(source, R.id.rb_new, "field 'mRBtnNew'");
    target.mRBtnNew = finder.castView(view, R.id.rb_new, "field 'mRBtnNew'");
    view = finder.findRequiredView(source, R.id.rb_hot, "field 'mRBtnHot'");
    target.mRBtnHot = finder.castView(view, R.id.rb_hot, "field 'mRBtnHot'");
    // The DIY button is looked up only to attach its listener, and no field holds it, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_diy, "method 'onClickDiy'");
    view.setOnClickListener(new DiyClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.mListNew = null;
    target.mListHot = null;
    target.mRGroup = null;
    target.mRBtnNew = null;
    target.mRBtnHot = null;
  }

}
