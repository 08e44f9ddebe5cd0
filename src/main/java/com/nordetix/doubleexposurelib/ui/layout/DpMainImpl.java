package com.nordetix.doubleexposurelib.ui.layout;

import com.nordetix.doubleexposure.config.AppConfig;
import com.nordetix.doubleexposurelib.R;
import com.nordetix.layoutlib.libinterface.MainInterface;

/**
 * The pack list of the double-exposure set: packs unzip under the app's folder, and the photos
 * tab shows what the double-exposure editor saved.
 */
public class DpMainImpl implements MainInterface {

    @Override
    public String getZipSaveUrl() {
        return AppConfig.ROOT_PATH + ".layout";
    }

    @Override
    public String getPhotoSaveUrl() {
        return AppConfig.SAVE_PATH;
    }

    @Override
    public int getTheme() {
        return R.style.DownloadImTheme;
    }

    @Override
    public String[] getTileArray() {
        return new String[]{"Online", "Downloaded", "Mine"};
    }
}
