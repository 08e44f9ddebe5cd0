package com.bravaDex.jigsaw.widget;

import com.bravaDex.jigsaw.model.JigsawBlock;

/** What JigsawView2 reports: a block's image moved by (x, y), and a block selected. */
public interface JigsawBlockListener {
    void onBlockMoved(JigsawBlock jigsawBlock, float xOffset, float yOffset);

    void onBlockSelected(JigsawBlock jigsawBlock, boolean showMenu);
}
