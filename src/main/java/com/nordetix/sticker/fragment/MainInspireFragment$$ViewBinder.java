package com.nordetix.sticker.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class MainInspireFragment$$ViewBinder<T extends MainInspireFragment> implements ViewBinder<T> {
  /**
   * Each view is required; a missing id fails here instead of leaving a null field. The DIY view
   * gets only a click listener, with no field.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131755520, "field 'mListNew'");
    target.mListNew = finder.castView(view, 2131755520, "field 'mListNew'");
    view = finder.findRequiredView(source, 2131755521, "field 'mListHot'");
    target.mListHot = finder.castView(view, 2131755521, "field 'mListHot'");
    view = finder.findRequiredView(source, 2131755517, "field 'mRGroup'");
    target.mRGroup = finder.castView(view, 2131755517, "field 'mRGroup'");
    view = finder.findRequiredView(source, 2131755518, "field 'mRBtnNew'");
    target.mRBtnNew = finder.castView(view, 2131755518, "field 'mRBtnNew'");
    view = finder.findRequiredView(source, 2131755519, "field 'mRBtnHot'");
    target.mRBtnHot = finder.castView(view, 2131755519, "field 'mRBtnHot'");
    view = finder.findRequiredView(source, 2131755522, "method 'onClickDiy'");
    view.setOnClickListener(new DiyClickListener(this, target));
  }

  /**
   * Only the fields are cleared; the DIY click listener set in bind stays on its view.
   */
  @Override public void unbind(T target) {
    target.mListNew = null;
    target.mListHot = null;
    target.mRGroup = null;
    target.mRBtnNew = null;
    target.mRBtnHot = null;
  }

}
