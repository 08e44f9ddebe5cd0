/*
 * Implemented by the activity that hosts FilterFragment, which casts its activity to this type and
 * calls onFilterSelected.
 */
package com.bravaDex.filtergrid.fragment;

import com.bravaDex.filtergrid.model.Filter;

public interface FilterSelectListener {
    void onFilterSelected(Filter filter);
}
