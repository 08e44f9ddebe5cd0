package com.nordetix.doubleexposure.utils;

import android.content.Context;

public class EditHelper {

    /**
     * Counts how many photos went into the collage editor.
     */
    public static void onImagesPicked(Context context, int count) {
        StatUtils.logEvent(context, "pick", "edit_" + count);
    }
}
