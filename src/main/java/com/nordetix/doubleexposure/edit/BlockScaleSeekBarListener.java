package com.nordetix.doubleexposure.edit;

import android.widget.SeekBar;

/**
 * Spacing: block scale from 1.0 down to 0.75 at 25.
 */
class BlockScaleSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final EditActivity activity;

    BlockScaleSeekBarListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.jigsawView.setBlockScale(1 - progress / 100f);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
