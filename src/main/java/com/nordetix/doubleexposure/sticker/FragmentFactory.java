/*
 * Supplies the fragment to show at a given pager position.
 */
package com.nordetix.doubleexposure.sticker;

import android.support.v4.app.Fragment;

public interface FragmentFactory {
    Fragment createFragment(int position);
}
