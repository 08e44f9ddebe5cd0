package com.bravaDex.filtergrid.filter;

import android.content.Context;
import android.graphics.Bitmap;

import com.nordetix.filter.builtin.BuiltinFilter;
import com.nordetix.filter.core.Filter;
import com.nordetix.filter.core.FilterOptionsBuilder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The filter grid's filter engine: runs one com.nordetix.filter id on a picture (0 is the
 * original, 1-999 Filter.load, the rest BuiltinFilter) and tells its listeners while it works.
 */
public class FilterManager {
    private static final FilterManager instance = new FilterManager();
    private final List<FilterLoadListener> listeners = new CopyOnWriteArrayList<>();

    public static FilterManager getInstance() {
        return instance;
    }

    public void addListener(FilterLoadListener listener) {
        listeners.add(listener);
    }

    public void removeListener(FilterLoadListener listener) {
        listeners.remove(listener);
    }

    /** A filtered copy of src; src stays. */
    public Bitmap apply(Context context, Bitmap src, int filterId) {
        notifyLoading(true);
        try {
            if (filterId == 0) {
                return src.copy(Bitmap.Config.ARGB_8888, true);
            }
            Filter filter = filterId > 0 && filterId < 1000
                    ? Filter.load(context, filterId, new FilterOptionsBuilder().build())
                    : new BuiltinFilter(filterId);
            return filter.apply(context, src, false);
        } finally {
            notifyLoading(false);
        }
    }

    private void notifyLoading(boolean loading) {
        for (FilterLoadListener listener : listeners) {
            listener.onFilterLoading(loading);
        }
    }
}
