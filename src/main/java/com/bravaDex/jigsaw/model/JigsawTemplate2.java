package com.bravaDex.jigsaw.model;

import java.util.ArrayList;
import java.util.List;

/** The blocks of a filter-grid layout, in the pixels of a result of width x height. */
public class JigsawTemplate2 {
    private final int width;
    private final int height;
    private final List<JigsawBlock> blocks = new ArrayList<>();

    public JigsawTemplate2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void addBlock(JigsawBlock block) {
        blocks.add(block);
    }

    public List<JigsawBlock> getBlocks() {
        return blocks;
    }
}
