/*
 * Draws five 300×300 sticker bitmaps filled with one anti-aliased color. createStickers draws the
 * circle and square straight onto canvases and builds the other shapes as closed paths through
 * addPolygon. addBitmap both creates and appends each bitmap, so list order is drawing order.
 */
package com.nordetix.doubleexposure.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * Shape stickers: filled circle, square, triangle, diamond and star.
 */
public class ShapeStickerFragment extends ToolFragment {

    /**
     * The container id goes into the fragment arguments through withContainer, where
     * ToolFragment.onStart reads it.
     */
    public static ToolFragment newInstance(int containerId) {
        return withContainer(new ShapeStickerFragment(), containerId);
    }

    @Override
    protected List<Bitmap> createStickers() {
        List<Bitmap> list = new ArrayList<Bitmap>();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFFF7043);
        Canvas canvas = new Canvas(addBitmap(list));
        // Radius 150 around the center (150, 150) makes the circle touch all four edges of the
        // bitmap.
        canvas.drawCircle(150, 150, 150, paint);
        canvas = new Canvas(addBitmap(list));
        canvas.drawRect(0, 0, 300, 300, paint);
        // Apex at the top center, base along the bottom edge.
        addPolygon(list, paint, new float[]{150, 0, 300, 300, 0, 300});
        addPolygon(list, paint, new float[]{150, 0, 300, 150, 150, 300, 0, 150});
        float[] star = new float[20];
        // Ten vertices 36° apart alternate between outer radius 150 and inner radius 60, starting
        // at the top: i=0 gives angle -π/2, so (150, 0); i=1 gives -54° on the inner ring, about
        // (185.3, 101.5).
        for (int i = 0; i < 10; i++) {
            double radius = i % 2 == 0 ? 150 : 60, angle = Math.PI * i / 5 - Math.PI / 2;
            star[2 * i] = (float) (150 + radius * Math.cos(angle));
            star[2 * i + 1] = (float) (150 + radius * Math.sin(angle));
        }
        addPolygon(list, paint, star);
        return list;
    }

    private static Bitmap addBitmap(List<Bitmap> list) {
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        list.add(bitmap);
        return bitmap;
    }

    /**
     * points holds x,y pairs; the first pair starts the path, each later pair adds an edge, and
     * close joins back to the start, so the array length must be even and at least 2.
     */
    private static void addPolygon(List<Bitmap> list, Paint paint, float[] points) {
        Path path = new Path();
        path.moveTo(points[0], points[1]);
        for (int i = 2; i < points.length; i += 2) {
            path.lineTo(points[i], points[i + 1]);
        }
        path.close();
        new Canvas(addBitmap(list)).drawPath(path, paint);
    }
}
