/*
 * Turns its flat rect array into four-corner polygons and hands them to MirrorTemplates, without a
 * border or rounded corners.
 */
package com.nordetix.mirrorgrid.jigsaw.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A mirror template of rect blocks, four ints (left, top, right, bottom) per block.
 */
public class MirrorRectInnerJigsawData {
    private final int id;
    private final int[] rects;
    private final float[] minScales;

    public MirrorRectInnerJigsawData(int id, int[] rects, float[] minScales) {
        this.id = id;
        this.rects = rects;
        this.minScales = minScales;
    }

    public JigsawTemplate createJigsawTemplate(Context context, Bitmap photo, XmlPullParser moveParser) {
        List<List<Point>> blocks = new ArrayList<>();
        // The i + 3 test drops a trailing group of fewer than four ints; {0, 0, 540, 1080} gives
        // corners (0,0), (540,0), (540,1080), (0,1080), clockwise on screen.
        for (int i = 0; i + 3 < rects.length; i += 4) {
            blocks.add(Arrays.asList(new Point(rects[i], rects[i + 1]), new Point(rects[i + 2], rects[i + 1]),
                    new Point(rects[i + 2], rects[i + 3]), new Point(rects[i], rects[i + 3])));
        }
        return MirrorTemplates.create(context, photo, moveParser, blocks, minScales, false, false);
    }
}
