package com.nordetix.common.utils;

import android.content.Context;

public class PlacementIdUtils {

    /**
     * The ad placement id for a configured one; ids are used as configured.
     */
    public static String getPlacementId(Context context, String placementId) {
        return AppConfigUtil.resolveKey(context, placementId);
    }
}
