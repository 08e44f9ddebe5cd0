/*
 * Describes one filter by index, preview resource and name resource, and applies it to a bitmap.
 * getFilter picks the filter implementation from the index, and filterBitmap runs it with the
 * shared OPTS.
 */
package com.nordetix.doubleexposure.bean;

import android.content.Context;
import android.graphics.Bitmap;

import com.nordetix.doubleexposure.utils.FilterSource;
import com.nordetix.filter.builtin.BuiltinFilter;
import com.nordetix.filter.core.Filter;
import com.nordetix.filter.core.FilterOptions;
import com.nordetix.filter.core.FilterOptionsBuilder;

import java.io.IOException;

import org.json.JSONException;

/**
 * 滤镜bean
 *
 */
public class NoCropFilter {

    /**
     * Built once and shared by every instance, with a FilterSource as its source.
     */
    public static final FilterOptions OPTS = new FilterOptionsBuilder()
            .setSource(new FilterSource()).build();

    private int filterIndex;

    private int previewResId;

    private int nameResId;

    public NoCropFilter(int filterIndex, int previewResId, int nameResId) {
        this.filterIndex = filterIndex;
        this.previewResId = previewResId;
        this.nameResId = nameResId;
    }

    public int getFilterIndex() {
        return filterIndex;
    }

    public int getPreviewResId() {
        return previewResId;
    }

    public int getNameResId() {
        return nameResId;
    }

    public Bitmap filterBitmap(Context context, Bitmap bitmap) throws IOException, JSONException {
        return getFilter(context).apply(context, bitmap, false);
    }

    /**
     * Any non-zero index below 1000, negatives included, is loaded through Filter.load with OPTS,
     * while 0 and any index of 1000 or more become a BuiltinFilter. For example, 5 is loaded,
     * while 0 and 1200 are built in.
     */
    public Filter getFilter(Context context) throws IOException, JSONException {
        // 系统的滤镜id区间(0,1000)
        return filterIndex < 1000 && filterIndex!=0 ? Filter.load(context, filterIndex, OPTS)
                : new BuiltinFilter(filterIndex);
    }
}
