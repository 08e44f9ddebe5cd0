package com.bravaDex.filtergrid.fragment;

import com.nordetix.filter.model.FilterResult;

/**
 * What the editor's menus ask of the editor.
 */
public interface EditMenuListener {
    /** A filter chosen for the selected block (its bitmap is made by the editor). */
    void onFilterResult(FilterResult filterResult);

    /** Brightness, contrast, saturation of the selected block, 0..100 (50 unchanged). */
    void onBlockBrightness(int progress);

    void onBlockContrast(int progress);

    void onBlockSaturation(int progress);

    /** Puts every block back as the template made it. */
    void resetBlocks();

    /** The position of the selected block's filter in the menu. */
    void setIndex(int index);

    void onFiltersChanged(int... ids);
}
