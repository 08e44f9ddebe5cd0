package com.nordetix.filter.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

/**
 * A colour filter worked out on the CPU: a 4x5 colour matrix on every pixel, then an optional
 * vignette that darkens towards the corners.
 */
public class Filter {

    protected final ColorMatrix matrix = new ColorMatrix();
    protected float vignette;
    private int id;

    protected Filter(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Filters 1-999: each id gets its own mix of saturation, hue turn, contrast, warmth and
     * vignette, derived from the id.
     */
    public static Filter load(Context context, int id, FilterOptions options) {
        Filter filter = new Filter(id);
        filter.adjust(0.3f + (id % 7) * 0.25f, (id * 37) % 61 - 30, 0.85f + (id % 5) * 0.08f,
                ((id / 7) % 3 - 1) * 0.12f);
        filter.vignette = id % 2 == 1 ? 0.5f : 0f;
        return filter;
    }

    /**
     * saturation 1 = unchanged; hue in degrees; contrast about mid grey; warmth > 0 adds red and
     * takes blue.
     */
    protected void adjust(float saturation, float hue, float contrast, float warmth) {
        ColorMatrix m = new ColorMatrix();
        m.setSaturation(saturation);
        matrix.postConcat(m);
        if (hue != 0) {
            m = new ColorMatrix();
            m.setRotate(0, hue);
            matrix.postConcat(m);
            m = new ColorMatrix();
            m.setRotate(1, hue);
            matrix.postConcat(m);
            m = new ColorMatrix();
            m.setRotate(2, hue);
            matrix.postConcat(m);
        }
        float t = 128 * (1 - contrast);
        matrix.postConcat(new ColorMatrix(new float[]{
                contrast * (1 + warmth), 0, 0, 0, t,
                0, contrast, 0, 0, t,
                0, 0, contrast * (1 - warmth), 0, t,
                0, 0, 0, 1, 0}));
    }

    /**
     * Returns a new filtered bitmap; the source is recycled when asked.
     */
    public Bitmap apply(Context context, Bitmap src, boolean recycleSource) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        float[] m = matrix.getArray();
        float cx = w / 2f, cy = h / 2f;
        float maxD = cx * cx + cy * cy;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                int c = pixels[i];
                int a = c >>> 24, r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
                float k = 1;
                if (vignette > 0) {
                    float dx = x - cx, dy = y - cy;
                    k = 1 - vignette * (dx * dx + dy * dy) / maxD;
                }
                int nr = clamp((m[0] * r + m[1] * g + m[2] * b + m[3] * a + m[4]) * k);
                int ng = clamp((m[5] * r + m[6] * g + m[7] * b + m[8] * a + m[9]) * k);
                int nb = clamp((m[10] * r + m[11] * g + m[12] * b + m[13] * a + m[14]) * k);
                pixels[i] = (a << 24) | (nr << 16) | (ng << 8) | nb;
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        if (recycleSource) {
            src.recycle();
        }
        return result;
    }

    private static int clamp(float v) {
        return v < 0 ? 0 : v > 255 ? 255 : (int) v;
    }
}
