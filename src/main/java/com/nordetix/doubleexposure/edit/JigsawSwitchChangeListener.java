/*
 * Ends swap mode and writes each swapped block's current photo path into that block's slot of
 * imagePaths, storing null as an empty string.
 */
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
        // Skips the update when either block is missing, when both are the same block, or when
        // either has index -1; isSwitching is cleared in every case.
        if (from != null && to != null && from != to && from.getBlockIndex() != -1 && to.getBlockIndex() != -1) {
            activity.imagePaths.set(from.getBlockIndex(), from.getImagePath() == null ? "" : from.getImagePath());
            activity.imagePaths.set(to.getBlockIndex(), to.getImagePath() == null ? "" : to.getImagePath());
        }
    }
}
