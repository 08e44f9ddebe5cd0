/*
 * Two editor actions, text and sticker, each logged through StatsHelper.log under a fixed event
 * name.
 */
package com.bravaDex.filtergrid.event;

import android.content.Context;

import com.bravaDex.filtergrid.stats.StatsHelper;

/** Editor tool events. */
public class FilterGridEventUtils {
    public static void logTextClick(Context context) {
        StatsHelper.log(context, "edit_text");
    }

    public static void logStickerClick(Context context) {
        StatsHelper.log(context, "edit_sticker");
    }
}
