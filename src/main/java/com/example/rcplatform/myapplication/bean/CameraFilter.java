package com.example.rcplatform.myapplication.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

/**
 * A live filter of the filter module, drawn on the CPU: a colour matrix, an optional lomo
 * vignette and the module-wide brightness (0..50, the brightness bar's half).
 */
public class CameraFilter {
    private static int brightness;
    private final String name;
    private final float[] matrix;
    private boolean lomoEnable;
    private boolean hasBrightness;

    public CameraFilter(String name, float[] matrix) {
        this.name = name;
        this.matrix = matrix;
    }

    public String getName() {
        return name;
    }

    public float[] getMatrix() {
        return matrix;
    }

    public static void setBrightness(int value) {
        brightness = value;
    }

    public void setLomoEnable(boolean enable) {
        lomoEnable = enable;
    }

    public boolean isLomoEnable() {
        return lomoEnable;
    }

    public void setHasBrightness(boolean has) {
        hasBrightness = has;
    }

    /** The filter that renders; on this CPU engine the filter itself. */
    public CameraFilter getOpenGLFilter(Context context) {
        return this;
    }

    /** A filtered copy; a thumbnail leaves the brightness out. */
    public Bitmap filterBitmap(Context context, Bitmap src, boolean thumbnail) {
        return render(src, matrix, lomoEnable, hasBrightness && !thumbnail ? brightness / 100f : 0);
    }

    /** brightness: 0..0.5 of full white added to each channel. */
    public static Bitmap render(Bitmap src, float[] matrix, boolean lomo, float brightness) {
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        ColorMatrix cm = new ColorMatrix(matrix);
        float add = brightness * 255;
        cm.postConcat(new ColorMatrix(new float[]{1, 0, 0, 0, add, 0, 1, 0, 0, add, 0, 0, 1, 0, add, 0, 0, 0, 1, 0}));
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        canvas.drawBitmap(src, 0, 0, paint);
        if (lomo) {
            float r = (float) Math.hypot(out.getWidth(), out.getHeight()) / 2;
            Paint vignette = new Paint();
            vignette.setShader(new RadialGradient(out.getWidth() / 2f, out.getHeight() / 2f, r,
                    new int[]{Color.TRANSPARENT, Color.TRANSPARENT, Color.argb(200, 0, 0, 0)},
                    new float[]{0f, 0.55f, 1f}, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, out.getWidth(), out.getHeight(), vignette);
        }
        return out;
    }
}
