package com.nordetix.doubleexposure;

import android.content.Context;

import com.nordetix.doubleexposure.db.DatabaseHelper;
import com.nordetix.doubleexposure.utils.ResourceUtils;

/**
 * Background work of the old splash: stores the canvas resolution the editor reads and fills the
 * template table of that resolution from the bundled lists.
 */
public class SplashInitThread extends Thread {
    private final Context context;

    public SplashInitThread(SplashActivity_bak activity) {
        this.context = activity.getApplicationContext();
    }

    @Override
    public void run() {
        int resolution = context.getResources().getDisplayMetrics().widthPixels > 1080 ? 1660 : 1080;
        context.getSharedPreferences("resolution_info", 0).edit().putInt("resolution", resolution).apply();
        DatabaseHelper.getInstance(context).instertOrUpdateTemplate(resolution, resolution == 1660
                ? ResourceUtils.readLargeTemplates(context, R.raw.templates_large)
                : ResourceUtils.readTemplates(context, R.raw.templates));
    }
}
