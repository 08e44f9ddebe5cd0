/*
 * Holds one layout cell's bitmap, its placement matrix and its colour adjustments, and paints them
 * clipped to the cell. setBitmap and resetPosition build a centre-crop matrix, translate shifts it
 * as the user drags, and draw turns the three 0..100 values into a colour filter each time it
 * paints. The block owns its bitmap: release recycles it, after which draw does nothing.
 */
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
    private int brightness = ADJUST_DEFAULT;
    private int contrast = ADJUST_DEFAULT;
    private int saturation = ADJUST_DEFAULT;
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
        // The larger of the two ratios makes the bitmap cover the cell on both axes, while the
        // smaller would leave gaps. A 400x200 bitmap in a 100x100 cell scales by max(0.25, 0.5) =
        // 0.5, to 200x100.
        float scale = Math.max(bounds.width() / bitmap.getWidth(), bounds.height() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        // Splits the overflow evenly between both sides: with the 200x100 image above, the left
        // edge moves by (100 - 200) / 2 = -50.
        matrix.postTranslate(bounds.left + (bounds.width() - bitmap.getWidth() * scale) / 2,
                bounds.top + (bounds.height() - bitmap.getHeight() * scale) / 2);
    }

    public void translate(float dx, float dy) {
        // postTranslate applies after the scale, so dx and dy are in layout pixels, not bitmap
        // pixels.
        matrix.postTranslate(dx, dy);
    }

    public boolean contains(float x, float y) {
        return bounds.contains(x, y);
    }

    public void setBrightness(int value) {
        brightness = value;
    }

    public void setContrast(int value) {
        contrast = value;
    }

    public void setSaturation(int value) {
        saturation = value;
    }

    /** The three adjustments: brightness, contrast, saturation. */
    public int[] getFilterParams() {
        return new int[]{brightness, contrast, saturation};
    }

    public void resetAdjust() {
        brightness = contrast = saturation = ADJUST_DEFAULT;
    }

    private ColorMatrix createColorMatrix() {
        // Maps brightness 0..100 to an offset of -127.5..+127.5 per channel, which is 0 at 50.
        float brightnessOffset = (brightness - ADJUST_DEFAULT) * 2.55f;
        float contrastScale = contrast / (float) ADJUST_DEFAULT;
        // Scaling about mid-grey keeps 128 fixed as contrast changes: contrast 100 gives scale 2
        // and offset -128, so 128 maps to 128.
        float offset = 128 * (1 - contrastScale) + brightnessOffset;
        ColorMatrix colorMatrix = new ColorMatrix(new float[]{
                contrastScale, 0, 0, 0, offset,
                0, contrastScale, 0, 0, offset,
                0, 0, contrastScale, 0, offset,
                0, 0, 0, 1, 0});
        ColorMatrix saturationMatrix = new ColorMatrix();
        // Saturation 50 gives 1 (unchanged), 0 gives grey and 100 doubles it; postConcat applies
        // this after brightness and contrast.
        saturationMatrix.setSaturation(saturation / (float) ADJUST_DEFAULT);
        colorMatrix.postConcat(saturationMatrix);
        return colorMatrix;
    }

    public void draw(Canvas canvas) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // save/restore keeps this block's clip from limiting the blocks drawn after it.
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
