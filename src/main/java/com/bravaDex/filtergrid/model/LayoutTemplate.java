package com.bravaDex.filtergrid.model;

import com.bravaDex.jigsaw.model.JigsawTemplate2;

/** A jigsaw template built for a Filter; type as Filter.getType(). */
public class LayoutTemplate extends JigsawTemplate2 {
    private final int type;

    public LayoutTemplate(int width, int height, int type) {
        super(width, height);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
