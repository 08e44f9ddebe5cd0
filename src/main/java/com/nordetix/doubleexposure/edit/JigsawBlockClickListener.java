package com.nordetix.doubleexposure.edit;

import com.nordetix.jigsaw.bean.AbsJigsawBlock;
import com.nordetix.jigsaw.widget.OnBlockClickListener;

/**
 * A tapped block becomes the selected one. An empty block offers gallery or camera, a filled one
 * the block tools.
 */
class JigsawBlockClickListener implements OnBlockClickListener {
    private final EditActivity activity;

    JigsawBlockClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBlockClick(AbsJigsawBlock block, float rawX, float rawY) {
        activity.selectedBlock = block;
        activity.hideAllPanels();
        if (block.isEmpty()) {
            activity.showTextPopup((int) rawX, (int) rawY);
        } else {
            activity.showToolPopup((int) rawX, (int) rawY);
        }
    }
}
