package com.nordetix.doubleexposure.edit;

import android.view.View;

import it.sephiroth.android.library.widget.AdapterView;

class BackgroundItemClickListener implements AdapterView.OnItemClickListener {
    private final EditActivity activity;

    BackgroundItemClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.backgroundView.setBackgroundResource(activity.backgroundIds[position]);
    }
}
