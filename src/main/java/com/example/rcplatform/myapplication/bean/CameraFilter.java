package com.example.rcplatform.myapplication.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

import com.nordetix.filter.core.Filter;

/**
 * A live filter of the filter module, worked out on the CPU by the com.nordetix.filter engine: a
 * colour matrix, an optional lomo vignette and the module-wide brightness (0..50, the brightness
 * bar's half).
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

    /** brightness: 0..0.5 of full white added to each channel; lomo darkens the corners. */
    public static Bitmap render(Bitmap src, final float[] values, final boolean lomo, float brightness) {
        final float add = brightness * 255;
        return new Filter(0) {
            {
                matrix.set(values);
                matrix.postConcat(new ColorMatrix(new float[]{1, 0, 0, 0, add, 0, 1, 0, 0, add, 0, 0, 1, 0, add, 0, 0, 0, 1, 0}));
                vignette = lomo ? 0.6f : 0f;
            }
        }.apply(null, src, false);
    }
}
