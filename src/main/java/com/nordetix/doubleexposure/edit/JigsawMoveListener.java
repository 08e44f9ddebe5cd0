/*
 * Closes the block tools popup as soon as any block is dragged, so it does not stay over a moved
 * photo.
 */
package com.nordetix.doubleexposure.edit;

import com.nordetix.gesture.OnBlockMoveListener;
import com.nordetix.jigsaw.bean.AbsJigsawBlock;

class JigsawMoveListener implements OnBlockMoveListener {
    private final EditActivity activity;

    JigsawMoveListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBlockMove(AbsJigsawBlock block) {
        activity.dismissToolPopup();
    }
}
