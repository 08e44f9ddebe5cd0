/*
 * A jigsaw block shaped by a closed polygon: the constructor builds the path, its bounds and a hit
 * region, then flips a copy of the photo and sets it. getSourceMatrix fits that copy over the
 * bounds, onDraw paints the photo through a shader limited to the path, and contains tests touches
 * against the region.
 */
package com.nordetix.mirrorgrid.jigsaw.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import com.nordetix.jigsaw.bean.AbsJigsawBlock;

import java.util.List;

/**
 * One block of a mirror template: a polygon filled with the (possibly flipped) photo, which
 * fills the polygon's bounds and moves and scales inside it.
 */
class MirrorBlock extends AbsJigsawBlock {
    private final Path path = new Path();
    private final RectF bounds = new RectF();
    private final Region region = new Region();
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /** flip: 0 none, 1 horizontal, 2 vertical, 3 both. */
    MirrorBlock(Context context, List<Point> points, Bitmap photo, int flip, boolean round) {
        super(context, null);
        // Points are joined in list order; the first starts the path, and close joins the last
        // back to it.
        for (int i = 0; i < points.size(); i++) {
            Point p = points.get(i);
            if (i == 0) path.moveTo(p.x, p.y);
            else path.lineTo(p.x, p.y);
        }
        path.close();
        path.computeBounds(bounds, true);
        // The region covers the path within its bounds truncated to ints.
        region.setPath(path, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
        if (round) {
            // The corner radius is an eighth of the shorter side: a 400 x 300 block gets 37.5.
            fill.setPathEffect(new CornerPathEffect(Math.min(bounds.width(), bounds.height()) / 8));
        }
        Matrix flipMatrix = new Matrix();
        flipMatrix.setScale((flip & 1) != 0 ? -1 : 1, (flip & 2) != 0 ? -1 : 1);
        // A negative scale mirrors the copy, and the copy keeps the photo's width and height.
        setImageBitmapOnly(Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), flipMatrix, true));
        buildMatrix();
    }

    @Override
    public boolean isEmpty() {
        return getImageBitmap() == null;
    }

    @Override
    protected Matrix getSourceMatrix() {
        Bitmap bitmap = getImageBitmap();
        // Centre-crop: the larger ratio makes the photo cover the bounds; a 1000 x 1000 photo in
        // 540 x 1080 bounds scales by 1.08 to 1080 x 1080, and the translation centres it,
        // cropping 270 px on each side.
        float scale = Math.max(bounds.width() / bitmap.getWidth(), bounds.height() / bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(bounds.centerX() - bitmap.getWidth() * scale / 2, bounds.centerY() - bitmap.getHeight() * scale / 2);
        return matrix;
    }

    @Override
    protected void onDraw(BlockState state, Canvas canvas, Paint paint) {
        // CLAMP repeats edge pixels wherever a moved photo leaves part of the polygon uncovered.
        BitmapShader shader = new BitmapShader(getImageBitmap(), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(getMatrix());
        fill.setShader(shader);
        canvas.drawPath(path, fill);
        if (isHasBoarder()) {
            setPaintBoarderMode(paint);
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public boolean contains(float x, float y) {
        return region.contains((int) x, (int) y);
    }
}
