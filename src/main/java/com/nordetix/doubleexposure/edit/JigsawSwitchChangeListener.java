package com.nordetix.doubleexposure.edit;

import com.nordetix.gesture.OnSwitchChangeListener;
import com.nordetix.jigsaw.bean.AbsJigsawBlock;

/**
 * After two blocks swapped photos, their slots in imagePaths swap too.
 */
class JigsawSwitchChangeListener implements OnSwitchChangeListener {
    private final EditActivity activity;

    JigsawSwitchChangeListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwitchChanged(AbsJigsawBlock from, AbsJigsawBlock to) {
        activity.isSwitching = false;
        if (from != null && to != null && from != to && from.getBlock_index() != -1 && to.getBlock_index() != -1) {
            activity.imagePaths.set(from.getBlock_index(), from.getImagePath() == null ? "" : from.getImagePath());
            activity.imagePaths.set(to.getBlock_index(), to.getImagePath() == null ? "" : to.getImagePath());
        }
    }
}
