/*
 * Turns a list of polygons into a template of MirrorBlocks. readFlips walks the move file once and
 * yields one flip code per block element, in order, and create pairs the i-th polygon with the
 * i-th code, its minimum scale, the border flag and its index. Each block gets its own flipped
 * copy of the photo.
 */
package com.nordetix.mirrorgrid.jigsaw.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

import com.nordetix.jigsaw.bean.AbsJigsawBlock;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds mirror templates. The move file lists one {@code <block flip="h|v|hv|none"/>} per block:
 * how that block shows the photo.
 */
class MirrorTemplates {
    static JigsawTemplate create(Context context, Bitmap photo, XmlPullParser moveParser,
                                 List<List<Point>> blocks, float[] minScales, boolean border, boolean round) {
        List<Integer> flips = readFlips(moveParser);
        AbsJigsawBlock[] result = new AbsJigsawBlock[blocks.size()];
        for (int i = 0; i < result.length; i++) {
            // Blocks beyond the end of the flip list get 0, no flip; extra block elements in the
            // move file are ignored.
            result[i] = new MirrorBlock(context, blocks.get(i), photo, i < flips.size() ? flips.get(i) : 0, round);
            // minScales needs an entry for every polygon, or this index throws
            // ArrayIndexOutOfBoundsException.
            result[i].setMinScale(minScales[i]);
            result[i].setHasBoarder(border);
            result[i].setBlockIndex(i);
        }
        return new JigsawTemplate(result);
    }

    private static List<Integer> readFlips(XmlPullParser parser) {
        List<Integer> flips = new ArrayList<>();
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "block".equals(parser.getName())) {
                    // String.valueOf turns a missing attribute into the text null, which holds
                    // neither letter, so it gives 0 just as none does; h gives 1, v gives 2 and hv
                    // gives 3.
                    String flip = String.valueOf(parser.getAttributeValue(null, "flip"));
                    flips.add((flip.contains("h") ? 1 : 0) | (flip.contains("v") ? 2 : 0));
                }
            }
        } catch (Exception e) {
            // Parse and I/O errors surface as IllegalArgumentException, with the cause kept.
            throw new IllegalArgumentException("bad move file", e);
        }
        return flips;
    }
}
