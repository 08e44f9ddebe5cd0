/*
 * Stores the chosen save width under the key savesize; initSaveSize fills in the medium width only
 * when nothing positive is stored, so a later choice survives restarts.
 */
package com.nordetix.layoutlib.utils;

import android.content.Context;

/** The width saved photos get ("savesize", in pixels); medium until one is chosen. */
public class SaveSizeUtil {
    public static final int LOW = 720;
    public static final int MEDIUM = 1080;
    public static final int HIGH = 1440;

    public static void initSaveSize(Context context) {
        // An unset key reads 0 from SharePrefUtil.getInt, which takes this branch.
        if (SharePrefUtil.getInt(context, "savesize") <= 0) {
            setMediumSize(context);
        }
    }

    public static void setLowSize(Context context) {
        SharePrefUtil.setInt(context, "savesize", LOW);
    }

    public static void setMediumSize(Context context) {
        SharePrefUtil.setInt(context, "savesize", MEDIUM);
    }

    public static void setHighSize(Context context) {
        SharePrefUtil.setInt(context, "savesize", HIGH);
    }
}
