/*
 * Each method sends one fixed event name, such as "edit_share", to StatsHelper.log with the given
 * context; no state is kept.
 */
package com.bravaDex.filtergrid.ad;

import android.content.Context;

import com.bravaDex.filtergrid.stats.StatsHelper;

/**
 * Events of the filter editor, handed to the analytics log.
 */
public class AdManager {
    public static void logBlockSelected(Context context) {
        StatsHelper.log(context, "edit_block_selected");
    }

    public static void logEditClosed(Context context) {
        StatsHelper.log(context, "edit_closed");
    }

    public static void logShareClicked(Context context) {
        StatsHelper.log(context, "edit_share");
    }
}
