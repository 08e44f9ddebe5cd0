/*
 * Holds polygons, minimum scales and two flags, and builds a fresh template from them on each
 * createJigsawTemplate call.
 */
package com.nordetix.mirrorgrid.jigsaw.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

import org.xmlpull.v1.XmlPullParser;

import java.util.List;

/**
 * A mirror template whose blocks are polygons read from a point file.
 */
public class PointsJigsawData {
    private final int id;
    private final List<List<Point>> points;
    private final float[] minScales;
    /**
     * Both flags start false and are read only when a template is built, so set them before
     * calling createJigsawTemplate.
     */
    private boolean hasBoarder;
    private boolean needRound;

    public PointsJigsawData(int id, List<List<Point>> points, float[] minScales) {
        this.id = id;
        this.points = points;
        this.minScales = minScales;
    }

    public void setHasBoarder(boolean hasBoarder) {
        this.hasBoarder = hasBoarder;
    }

    public void setNeedRound(boolean needRound) {
        this.needRound = needRound;
    }

    public JigsawTemplate createJigsawTemplate(Context context, Bitmap photo, XmlPullParser moveParser) {
        // The same list of polygons is passed to every template built from this object.
        return MirrorTemplates.create(context, photo, moveParser, points, minScales, hasBoarder, needRound);
    }
}
