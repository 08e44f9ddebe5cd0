package com.nordetix.doubleexposure;

import com.nordetix.doubleexposure.config.AppConfig;
import com.nordetix.doubleexposure.utils.ResourceUtils;

/**
 * First link of the start chain: the storage check, then the app's folders.
 */
public class PrepareThread extends Thread {
    private final InitActivity activity;

    public PrepareThread(InitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!ResourceUtils.isAvailable()) {
            throw new IllegalStateException("external storage is not available");
        }
        AppConfig.init();
    }
}
