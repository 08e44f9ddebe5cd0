package com.nordetix.doubleexposure.edit;

import android.graphics.Color;
import android.view.View;

/**
 * Block tools: each click gives the block's border the next colour; after the last one it goes
 * back to the template's colour.
 */
class BorderColorClickListener implements View.OnClickListener {
    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.YELLOW, Color.BLUE};
    private final EditActivity activity;
    private int next;

    BorderColorClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectedBlock == null) {
            return;
        }
        if (next < COLORS.length) {
            activity.selectedBlock.setBoarderColor(COLORS[next++]);
            activity.jigsawView.postInvalidate();
        } else {
            next = 0;
            activity.resetBorderColor();
        }
    }
}
