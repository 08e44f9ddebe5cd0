/*
 * Maps seek bar progress to one scale for the jigsaw view on both axes.
 */
package com.nordetix.doubleexposure.edit;

import android.widget.SeekBar;

/**
 * Shrinks the whole collage inside its canvas, down to half at 50.
 */
class ScaleSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final EditActivity activity;

    ScaleSeekBarListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Scale is 1 - progress/100: progress 0 keeps full size, 50 gives 0.5 and 100 would give
        // 0. The float divisor avoids integer division.
        activity.jigsawView.setScaleX(1 - progress / 100f);
        activity.jigsawView.setScaleY(1 - progress / 100f);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
