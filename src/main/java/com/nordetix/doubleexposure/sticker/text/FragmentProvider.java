/*
 * Returns the fragment for a pager position; FragmentTabAdapter uses it.
 */
package com.nordetix.doubleexposure.sticker.text;

public interface FragmentProvider {
    android.support.v4.app.Fragment getFragment(int position);
}
