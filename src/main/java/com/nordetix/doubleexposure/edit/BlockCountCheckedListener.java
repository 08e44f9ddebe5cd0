package com.nordetix.doubleexposure.edit;

import android.widget.RadioGroup;

/**
 * Each block-count button carries its count as its tag.
 */
class BlockCountCheckedListener implements RadioGroup.OnCheckedChangeListener {
    private final EditActivity activity;

    BlockCountCheckedListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId != -1 && group.findViewById(checkedId).getTag() != null) {
            activity.dismissBlockPopup();
            activity.loadBlockTemplates(Integer.parseInt(group.findViewById(checkedId).getTag().toString()));
        }
    }
}
