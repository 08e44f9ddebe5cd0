package com.nordetix.doubleexposure.edit;

import android.view.View;

/**
 * A click on the tab that is already checked fires no check change, so this hands it on again:
 * the tab's panel then toggles. A click that did change the check was handled already.
 */
class TabClickListener implements View.OnClickListener {
    private final EditActivity activity;

    TabClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.checkChangeFlag) {
            activity.onCheckedChanged(activity.tabRadioGroup, v.getId());
        }
        activity.checkChangeFlag = true;
    }
}
