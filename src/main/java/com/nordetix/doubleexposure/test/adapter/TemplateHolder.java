package com.nordetix.doubleexposure.test.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** An item of TemplateAdapter: the template's preview image. */
public class TemplateHolder extends RecyclerView.ViewHolder {
  public TemplateHolder(View itemView) {
    super(itemView);
  }
}
