/*
 * Switches the activity's sticker fragment to the tab that became checked.
 */
package com.nordetix.doubleexposure.edit;

import android.widget.RadioGroup;

class StickerTabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    private final EditActivity activity;

    StickerTabCheckedListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // RadioGroup reports -1 when its check is cleared, so a cleared group switches nothing.
        if (checkedId != -1) {
            activity.switchFragment(checkedId);
        }
    }
}
