/*
 * Callback that receives the jigsaw block a move applies to.
 */
package com.nordetix.gesture;

import com.nordetix.jigsaw.bean.AbsJigsawBlock;

public interface OnBlockMoveListener {
    void onBlockMove(AbsJigsawBlock block);
}
