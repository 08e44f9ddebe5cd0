package com.bravaDex.jigsaw.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * One cell of a filter-grid layout: a rectangle (optionally cut by a path) showing its bitmap,
 * centre-cropped and movable, with three adjustments 0..100 (50 = unchanged): brightness,
 * contrast and saturation.
 */
public class JigsawBlock {
    public static final int ADJUST_DEFAULT = 50;

    private final RectF bounds;
    private Path shape;
    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private int adjust1 = ADJUST_DEFAULT;
    private int adjust2 = ADJUST_DEFAULT;
    private int adjust3 = ADJUST_DEFAULT;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public JigsawBlock(RectF bounds, Bitmap bitmap) {
        this.bounds = bounds;
        setBitmap(bitmap);
    }

    public RectF getBounds() {
        return bounds;
    }

    /** A path in layout pixels that cuts the cell's shape; null keeps the rectangle. */
    public void setShape(Path shape) {
        this.shape = shape;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** Shows the bitmap centre-cropped into the cell. */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetPosition();
    }

    public void resetPosition() {
        matrix.reset();
        if (bitmap == null) {
            return;
        }
        float scale = Math.max(bounds.width() / bitmap.getWidth(), bounds.height() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate(bounds.left + (bounds.width() - bitmap.getWidth() * scale) / 2,
                bounds.top + (bounds.height() - bitmap.getHeight() * scale) / 2);
    }

    public void translate(float dx, float dy) {
        matrix.postTranslate(dx, dy);
    }

    public boolean contains(float x, float y) {
        return bounds.contains(x, y);
    }

    public void setAdjust1(int value) {
        adjust1 = value;
    }

    public void setAdjust2(int value) {
        adjust2 = value;
    }

    public void setAdjust3(int value) {
        adjust3 = value;
    }

    /** The three adjustments: brightness, contrast, saturation. */
    public int[] getFilterParams() {
        return new int[]{adjust1, adjust2, adjust3};
    }

    public void resetAdjust() {
        adjust1 = adjust2 = adjust3 = ADJUST_DEFAULT;
    }

    private ColorMatrix createColorMatrix() {
        float brightness = (adjust1 - ADJUST_DEFAULT) * 2.55f;
        float contrast = adjust2 / (float) ADJUST_DEFAULT;
        float offset = 128 * (1 - contrast) + brightness;
        ColorMatrix colorMatrix = new ColorMatrix(new float[]{
                contrast, 0, 0, 0, offset,
                0, contrast, 0, 0, offset,
                0, 0, contrast, 0, offset,
                0, 0, 0, 1, 0});
        ColorMatrix saturation = new ColorMatrix();
        saturation.setSaturation(adjust3 / (float) ADJUST_DEFAULT);
        colorMatrix.postConcat(saturation);
        return colorMatrix;
    }

    public void draw(Canvas canvas) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        canvas.save();
        if (shape != null) {
            canvas.clipPath(shape);
        } else {
            canvas.clipRect(bounds);
        }
        paint.setColorFilter(new ColorMatrixColorFilter(createColorMatrix()));
        canvas.drawBitmap(bitmap, matrix, paint);
        canvas.restore();
    }

    public void release() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }
}
