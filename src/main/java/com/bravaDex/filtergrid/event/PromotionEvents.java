/*
 * Logs a click on a promoted app under a name built from its package, so a package "x.y" is logged
 * as "promotion_x.y" and each app gets its own event.
 */
package com.bravaDex.filtergrid.event;

import android.content.Context;

import com.bravaDex.filtergrid.stats.StatsHelper;

/** Clicks on promoted apps. */
public class PromotionEvents {
    public static void onPromotionClick(Context context, String packageName) {
        StatsHelper.log(context, "promotion_" + packageName);
    }
}
