package com.nordetix.sticker.fragment;

import android.widget.RadioGroup;

/**
 * Switches between the "new" and "hot" lists; a list is loaded the first time it is shown.
 */
public class TabCheckListener implements RadioGroup.OnCheckedChangeListener {

    private final MainInspireFragment fragment;

    public TabCheckListener(MainInspireFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        MainInspireFragment.currentTab = checkedId == fragment.mRBtnHot.getId() ? "tag_hot" : "tag_new";
        fragment.showTab(MainInspireFragment.currentTab);
        boolean empty = "tag_hot".equals(MainInspireFragment.currentTab) ? fragment.hotPreviews.isEmpty() : fragment.newPreviews.isEmpty();
        if (empty) {
            fragment.loadCurrentTab();
        }
    }
}
