/*
 * Creates its tab fragment lazily by reflection and keeps it until destroyFragment drops the
 * reference.
 */
package com.nordetix.layoutlib.bean;

import android.support.v4.app.Fragment;

/** A tab of the pack list and its live fragment. */
public class TabInfo {
    public final int id;
    public final String name;
    private final Class<? extends Fragment> fragmentClass;
    public Fragment fragment;

    public TabInfo(int id, String name, Class<? extends Fragment> fragmentClass) {
        this.id = id;
        this.name = name;
        this.fragmentClass = fragmentClass;
    }

    /**
     * The fragment class needs a public no-argument constructor; any reflection failure is
     * rethrown unchecked as IllegalStateException.
     */
    public Fragment createFragment() {
        if (fragment == null) {
            try {
                fragment = fragmentClass.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return fragment;
    }

    public void destroyFragment() {
        fragment = null;
    }
}
