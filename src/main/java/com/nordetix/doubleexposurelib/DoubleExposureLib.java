package com.nordetix.doubleexposurelib;

import android.content.Context;

import com.nordetix.doubleexposure.net.ApiConstants;
import com.nordetix.doubleexposurelib.ui.layout.Dp1CategoryImpl;
import com.nordetix.doubleexposurelib.ui.layout.DpDownloadImpl;
import com.nordetix.doubleexposurelib.ui.layout.DpMainImpl;
import com.nordetix.doubleexposurelib.ui.layout.DpPhotoShowImpl;
import com.nordetix.layoutlib.LAYOUT;
import com.nordetix.layoutlib.manager.LayoutConfig;

/**
 * Registers the app's own plug-in set, the double-exposure packs, with the template-pack library
 * (categories of Dp1CategoryImpl, catalogue under the server's layoutlib/ folder).
 */
public class DoubleExposureLib {

    public static void init(Context context) {
        LayoutConfig config = new LayoutConfig();
        config.categoryClassName = Dp1CategoryImpl.class.getName();
        config.downloadClassName = DpDownloadImpl.class.getName();
        config.mianClassName = DpMainImpl.class.getName();
        config.photoShowClassName = DpPhotoShowImpl.class.getName();
        config.eventName = "DoubleExposure";
        config.requestJson = ApiConstants.BASE_URL + "layoutlib/";
        LAYOUT.init(context, config);
    }
}
