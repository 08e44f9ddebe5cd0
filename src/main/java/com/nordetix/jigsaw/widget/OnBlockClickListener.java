/*
 * Callback for a clicked block, with the raw touch coordinates.
 */
package com.nordetix.jigsaw.widget;

import com.nordetix.jigsaw.bean.AbsJigsawBlock;

public interface OnBlockClickListener {
    void onBlockClick(AbsJigsawBlock block, float rawX, float rawY);
}
