package com.nordetix.doubleexposure.edit;

import com.bravaDex.filtergrid.config.FeatureChecker;
import com.nordetix.doubleexposure.view.OnSwitchChangeListener;
import com.nordetix.doubleexposure.view.SwitchButton;

/**
 * The share menu's watermark switch; the next save or share writes the photo again with the new
 * setting.
 */
class WatermarkSwitchListener implements OnSwitchChangeListener {
    private final EditActivity activity;

    WatermarkSwitchListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwitchChanged(SwitchButton button, boolean checked) {
        FeatureChecker.setWatermarkEnabled(activity, checked);
        activity.isSaved = false;
    }
}
