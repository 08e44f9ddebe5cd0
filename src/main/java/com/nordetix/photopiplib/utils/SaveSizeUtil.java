package com.nordetix.photopiplib.utils;

import android.content.Context;

import com.nordetix.layoutlib.utils.SharePrefUtil;
import com.nordetix.photopiplib.Constant;

public class SaveSizeUtil {

    /** The saved square's side from the chosen save size ("savesize"). */
    public static void initSaveSize(Context context) {
        com.nordetix.layoutlib.utils.SaveSizeUtil.initSaveSize(context);
        Constant.SPAWIDTH = SharePrefUtil.getInt(context, "savesize");
    }
}
