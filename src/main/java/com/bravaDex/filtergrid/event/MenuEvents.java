/*
 * Each side-menu action logs its own fixed event name through StatsHelper.log; the watermark
 * switch has one event for on and one for off, so callers pick by the new state.
 */
package com.bravaDex.filtergrid.event;

import android.content.Context;

import com.bravaDex.filtergrid.stats.StatsHelper;

/** Side-menu events. */
public class MenuEvents {
    public static void onMoreAppClick(Context context) {
        StatsHelper.log(context, "menu_more_apps");
    }

    public static void onFeedbackClick(Context context) {
        StatsHelper.log(context, "menu_feedback");
    }

    public static void onShareClick(Context context) {
        StatsHelper.log(context, "menu_share");
    }

    public static void onWatermarkOn(Context context) {
        StatsHelper.log(context, "menu_watermark_on");
    }

    public static void onWatermarkOff(Context context) {
        StatsHelper.log(context, "menu_watermark_off");
    }
}
