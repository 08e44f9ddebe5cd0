package com.nordetix.mirrorgrid.mirror.util;

import android.content.Context;
import android.graphics.Point;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a point file: {@code <block>} elements of {@code <point x=".." y=".."/>} on a 1080 x 1080
 * frame. A scale above 1 (wider than high) shortens y, below 1 narrows x, as the frame does.
 */
public class PointJigsawTemplateUtil {
    public static List<List<Point>> loadingTemplateXml(Context context, XmlPullParser parser, float scale) {
        List<List<Point>> blocks = new ArrayList<>();
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) continue;
                if ("block".equals(parser.getName())) {
                    blocks.add(new ArrayList<Point>());
                } else if ("point".equals(parser.getName()) && !blocks.isEmpty()) {
                    float x = Float.parseFloat(parser.getAttributeValue(null, "x"));
                    float y = Float.parseFloat(parser.getAttributeValue(null, "y"));
                    if (scale >= 1) y /= scale;
                    else x *= scale;
                    blocks.get(blocks.size() - 1).add(new Point((int) x, (int) y));
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("bad point file", e);
        }
        return blocks;
    }
}
