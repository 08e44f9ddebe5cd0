/*
 * Callback with the two blocks of a switch, source then target.
 */
package com.nordetix.gesture;

import com.nordetix.jigsaw.bean.AbsJigsawBlock;

public interface OnSwitchChangeListener {
    void onSwitchChanged(AbsJigsawBlock from, AbsJigsawBlock to);
}
