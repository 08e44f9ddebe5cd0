/*
 * Holds a fixed list of six filter-grid layouts in one lazily created instance and returns them
 * split by group, where type 2 maps to group 2 and every other type to group 1.
 */
package com.bravaDex.filtergrid.data;

import android.content.Context;

import com.bravaDex.filtergrid.model.Filter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The filter-grid layouts: group 1 grids, group 2 round cells.
 */
public class FilterDataManager {
    private static FilterDataManager instance;
    /**
     * Arguments are id, name, type, rows, columns, then the effect ids of the cells.
     */
    private final List<Filter> filters = Arrays.asList(
            new Filter(1, "Duo", 0, 1, 2, 0, 1001),
            new Filter(2, "Quad", 0, 2, 2, 0, 1001, 2001, 1003),
            new Filter(3, "Trio", 0, 1, 3, 1002, 0, 2002),
            new Filter(4, "Nine", 0, 3, 3, 0, 1001, 1002, 1003, 2001, 2002, 2003, 7, 24),
            new Filter(5, "Dots", 2, 2, 2, 0, 2004, 1005, 50),
            new Filter(6, "Pair", 2, 1, 2, 1006, 2005));

    public static synchronized FilterDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new FilterDataManager();
        }
        return instance;
    }

    public List<Filter> getFilters(int group) {
        List<Filter> result = new ArrayList<>();
        for (Filter filter : filters) {
            // Group 1 yields Duo, Quad, Trio and Nine, group 2 yields Dots and Pair, and any other
            // group number yields an empty list.
            if ((filter.getType() == 2 ? 2 : 1) == group) {
                result.add(filter);
            }
        }
        return result;
    }
}
