package com.nordetix.doubleexposure.edit;

import android.view.View;

import com.nordetix.jigsaw.widget.JigsawMode;

/**
 * Block tools: swap mode; the next block tapped trades photos with this one.
 */
class SwitchBlockClickListener implements View.OnClickListener {
    private final EditActivity activity;

    SwitchBlockClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissToolPopup();
        activity.isSwitching = true;
        activity.jigsawView.setJigsawState(JigsawMode.SWITCH);
    }
}
