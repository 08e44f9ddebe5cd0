package com.nordetix.mirrorgrid.jigsaw.bean;

import com.nordetix.jigsaw.bean.AbsJigsawBlock;

/**
 * The blocks of one mirror template; the jigsaw template does the work.
 */
public class JigsawTemplate extends com.nordetix.jigsaw.bean.JigsawTemplate {
    public JigsawTemplate(AbsJigsawBlock[] blocks) {
        super(blocks);
    }
}
