/*
 * Passes the seek bar's progress straight to the jigsaw view as the block corner radius; touch
 * start and stop do nothing.
 */
package com.nordetix.doubleexposure.edit;

import android.widget.SeekBar;

/**
 * Corner radius in canvas pixels.
 */
class RoundSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final EditActivity activity;

    RoundSeekBarListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so changes made in code apply too.
        activity.jigsawView.setBlockRectRound(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
