/*
 * Converts seek bar progress into the jigsaw view's shadow width; touch start and stop are
 * ignored.
 */
package com.nordetix.doubleexposure.edit;

import android.widget.SeekBar;

/**
 * Shadow width is a twentieth of the progress.
 */
class ShadowSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final EditActivity activity;

    ShadowSeekBarListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Dividing by 20f keeps the fraction: progress 30 gives 1.5 and 100 gives 5.
        activity.jigsawView.setShadowWidth(progress / 20f);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
