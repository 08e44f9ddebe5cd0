/*
 * Binds each saved work's absolute file path to a grid cell, loading the picture from that file
 * and showing a check box that mirrors the home fragment's select mode and marked set.
 */
package com.nordetix.sticker.fragment;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.nordetix.doubleexposure.R;
import com.nordetix.doubleexposure.image.ImageManager;
import com.nordetix.sticker.adapter.base.BaseListAdapter;

import java.util.List;

/**
 * The home tab's saved works; in select mode each shows whether it is marked.
 */
public class HomeWorksAdapter extends BaseListAdapter<String> {

    private final HomeFragment fragment;

    public HomeWorksAdapter(HomeFragment fragment, Context context, int layoutId, List<String> works) {
        super(context, layoutId, works);
        this.fragment = fragment;
    }

    @Override
    protected void onBind(View view, String path, int position) {
        ImageManager.getInstance().displayImage("file://" + path, (ImageView) view.findViewById(R.id.iv_work));
        CheckBox check = (CheckBox) view.findViewById(R.id.cb_work);
        // Both values are read from the fragment at bind time, so changes show only after
        // notifyDataSetChanged, as updateViews calls.
        check.setVisibility(fragment.selectMode ? View.VISIBLE : View.GONE);
        check.setChecked(fragment.selected.contains(path));
    }
}
