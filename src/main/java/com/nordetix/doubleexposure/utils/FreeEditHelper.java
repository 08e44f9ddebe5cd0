package com.nordetix.doubleexposure.utils;

import android.content.Context;

public class FreeEditHelper {

    /**
     * Counts how many photos went into the free collage.
     */
    public static void onImagesPicked(Context context, int count) {
        StatUtils.logEvent(context, "pick", "free_" + count);
    }
}
