package com.nordetix.doubleexposure.init;

import android.content.Context;

import com.nordetix.doubleexposure.config.AppConfig;
import com.nordetix.doubleexposurelib.DoubleExposureLib;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Set-up shared by the application and the main screen: the app's folders, the double-exposure
 * template-pack set, and the image loader that the screens display with (set up on the first call only).
 */
public class AppInitializer {
    private static final AppInitializer INSTANCE = new AppInitializer();

    public static AppInitializer getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        AppConfig.init();
        DoubleExposureLib.init(context);
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisk(true).build();
            imageLoader.init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                    .defaultDisplayImageOptions(options).build());
        }
    }
}
