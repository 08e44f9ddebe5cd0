package com.nordetix.filter.model;

import android.graphics.Bitmap;

import com.nordetix.filter.core.Filter;

/**
 * A filter chosen for a photo and the bitmap it gave.
 */
public class FilterResult {
    private final Filter filter;
    private final Bitmap bitmap;

    public FilterResult(Filter filter, Bitmap bitmap) {
        this.filter = filter;
        this.bitmap = bitmap;
    }

    public Filter getFilter() {
        return filter;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
