package com.nordetix.doubleexposure.utils;

/**
 * Whether the work being edited has changes that are not saved.
 */
public class SaveStateHelper {
    private static boolean modified;

    public static void setModified(boolean modified) {
        SaveStateHelper.modified = modified;
    }
}
