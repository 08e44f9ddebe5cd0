package com.nordetix.doubleexposure;

import android.content.Context;
import android.os.SystemClock;

import com.nordetix.doubleexposure.db.DatabaseHelper;
import com.nordetix.doubleexposure.utils.ResourceUtils;

/**
 * Second link of the start chain: stores the canvas resolution that the editor reads, fills the
 * template table of that resolution from the bundled lists, then opens the main page once the
 * splash has shown for at least MIN_SHOW_TIME.
 */
public class LoadThread extends Thread {
    private static final long MIN_SHOW_TIME = 1500;
    private final InitActivity activity;

    public LoadThread(InitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Context context = activity.getApplicationContext();
        // Screens wider than 1080 px get the large canvas and its templates.
        int resolution = context.getResources().getDisplayMetrics().widthPixels > 1080 ? 1660 : 1080;
        context.getSharedPreferences("resolution_info", 0).edit().putInt("resolution", resolution).apply();
        DatabaseHelper.getInstance(context).instertOrUpdateTemplate(resolution, resolution == 1660
                ? ResourceUtils.readLargeTemplates(context, R.raw.templates_large)
                : ResourceUtils.readTemplates(context, R.raw.templates));

        long shown = System.currentTimeMillis() - activity.startTime;
        if (shown < MIN_SHOW_TIME) {
            SystemClock.sleep(MIN_SHOW_TIME - shown);
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.openMainPage();
            }
        });
    }
}
