/*
 * Keeps one collage photo's bitmap and a single matrix that maps bitmap pixels to view pixels.
 * translate, scale and rotate all post-multiply that matrix, and scale and rotate pivot on the
 * image's current mapped centre. contains inverts the same matrix for hit tests and draw
 * concatenates it onto the canvas, so a hit test matches what is shown.
 */
package com.bravaDex.jigsaw.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * One photo of a free collage: the bitmap placed by a matrix (move, scale, rotate about its
 * centre), drawn with a white border of boarderWidth pixels.
 */
public class FreeImage {
    private final String path;
    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private int boarderWidth;
    private final Paint boarderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FreeImage(String path, Bitmap bitmap, float x, float y, float scale, float degrees) {
        this.path = path;
        this.bitmap = bitmap;
        boarderPaint.setColor(Color.WHITE);
        // Places the bitmap centred on (x, y) first, so the scale and rotate that follow turn
        // about that point.
        matrix.setTranslate(x - bitmap.getWidth() / 2f, y - bitmap.getHeight() / 2f);
        scale(scale);
        rotate(degrees);
    }

    public String getPath() {
        return path;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** A new bitmap of another size keeps the image's centre. */
    public void setBitmap(Bitmap bitmap) {
        float[] centre = getCentre();
        // A preTranslate by half the size difference, in old-bitmap coordinates, puts the new
        // bitmap's centre where the old one's was: a 200-wide bitmap replaced by a 100-wide one
        // shifts by 50.
        matrix.preTranslate((this.bitmap.getWidth() - bitmap.getWidth()) / 2f, (this.bitmap.getHeight() - bitmap.getHeight()) / 2f);
        this.bitmap = bitmap;
        float[] now = getCentre();
        // Corrects any drift left between the old and new mapped centres.
        matrix.postTranslate(centre[0] - now[0], centre[1] - now[1]);
    }

    public void setBoarderWidth(int boarderWidth) {
        this.boarderWidth = boarderWidth;
    }

    private float[] getCentre() {
        float[] centre = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
        matrix.mapPoints(centre);
        return centre;
    }

    public void translate(float dx, float dy) {
        matrix.postTranslate(dx, dy);
    }

    public void scale(float factor) {
        float[] centre = getCentre();
        matrix.postScale(factor, factor, centre[0], centre[1]);
    }

    public void rotate(float degrees) {
        float[] centre = getCentre();
        matrix.postRotate(degrees, centre[0], centre[1]);
    }

    /** Whether the view point lies on the image or its border. */
    public boolean contains(int x, int y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        // The border width is in view pixels, so it is divided by the matrix scale to give bitmap
        // pixels: at scale 2, a 10-pixel border is 5. The 0.01 floor stops a near-zero scale from
        // dividing by zero.
        float border = boarderWidth / Math.max(0.01f, matrix.mapRadius(1f));
        return point[0] >= -border && point[1] >= -border && point[0] <= bitmap.getWidth() + border && point[1] <= bitmap.getHeight() + border;
    }

    public void draw(Canvas canvas, Paint paint) {
        canvas.save();
        canvas.concat(matrix);
        if (boarderWidth > 0) {
            float border = boarderWidth / Math.max(0.01f, matrix.mapRadius(1f));
            canvas.drawRect(-border, -border, bitmap.getWidth() + border, bitmap.getHeight() + border, boarderPaint);
        }
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
    }
}
