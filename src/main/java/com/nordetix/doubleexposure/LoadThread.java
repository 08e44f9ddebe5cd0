package com.nordetix.doubleexposure;

import android.content.Context;
import android.os.SystemClock;

import com.nordetix.doubleexposure.db.DatabaseHelper;
import com.nordetix.doubleexposure.utils.ResourceUtils;

/**
 * Second link of the start chain: stores the canvas resolution that the editor reads, fills the
 * template table of that resolution from the bundled list, then opens the main page once the
 * splash has shown for at least MIN_SHOW_TIME.
 */
public class LoadThread extends Thread {
    private static final long MIN_SHOW_TIME = 1500;
    private static final int RESOLUTION = 1080;
    private final InitActivity activity;

    public LoadThread(InitActivity activity) {
        this.activity = activity;
    }

    /** Also the old splash's start work (SplashInitThread). */
    static void loadTemplates(Context context) {
        // The bundled templates are laid out on the 1080 canvas.
        context.getSharedPreferences("resolution_info", 0).edit().putInt("resolution", RESOLUTION).apply();
        DatabaseHelper.getInstance(context).instertOrUpdateTemplate(RESOLUTION,
                ResourceUtils.readTemplates(context, R.raw.templates));
    }

    @Override
    public void run() {
        loadTemplates(activity.getApplicationContext());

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
