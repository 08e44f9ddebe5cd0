/*
 * A foreground colour span, constructed with colour 0, that also applies its typeface field to the
 * text paint when that field is non-null. The typeface is set before the parent span applies the
 * colour.
 */
package com.nordetix.doubleexposure.utils;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

public class TypefaceColorSpannable extends ForegroundColorSpan {

    private Typeface typeface;

    protected TypefaceColorSpannable() {
        super(0);
    }

    @Override public void updateDrawState(TextPaint tp) {
        if (typeface != null) {
            tp.setTypeface(typeface);
        }
        super.updateDrawState(tp);
    }

}
