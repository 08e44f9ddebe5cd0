/*
 * Sets each engine filter's matrix and vignette from its id alone. Ids of 2000 and up get a
 * saturation, hue and contrast mix; ids 1000 to 1999 get a grey tone times a channel tint; lower
 * ids keep the unchanged matrix and no vignette.
 */
package com.nordetix.filter.builtin;

import android.graphics.ColorMatrix;

import com.nordetix.filter.core.Filter;

/**
 * Filters built into the engine. 0 is the original photo; 1000s are mono and tinted tones,
 * 2000s colour shifts.
 */
public class BuiltinFilter extends Filter {

    private static final float[][] TINTS = {
            {1.0f, 1.0f, 1.0f}, {1.07f, 0.74f, 0.43f}, {0.8f, 0.9f, 1.15f}, {1.1f, 0.95f, 0.8f},
            {0.9f, 1.1f, 0.9f}, {1.15f, 0.85f, 1.0f}, {0.85f, 1.0f, 1.1f}, {1.2f, 1.05f, 0.7f}};

    public BuiltinFilter(int id) {
        super(id);
        int n = id % 1000;
        if (id >= 2000) {
            // Example: for id 2005, n is 5, so saturation is 1.8, hue -5, contrast 1.06, and there
            // is no vignette.
            adjust(1.2f + (n % 3) * 0.3f, n * 11 - 60, 1.0f + (n % 4) * 0.06f, 0);
            vignette = n % 2 == 0 ? 0.35f : 0f;
        } else if (id >= 1000) {
            adjust(0f, 0, 0.9f + (n % 3) * 0.1f, 0);
            // The tint cycles every 8 ids; row 0 leaves the grey neutral.
            float[] t = TINTS[n % TINTS.length];
            matrix.postConcat(new ColorMatrix(new float[]{
                    t[0], 0, 0, 0, 0,
                    0, t[1], 0, 0, 0,
                    0, 0, t[2], 0, 0,
                    0, 0, 0, 1, 0}));
            vignette = n > 7 ? 0.45f : 0f;
        }
    }
}
