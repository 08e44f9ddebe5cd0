package com.nordetix.doubleexposurelib.data;

import android.content.Context;

/** Settings of the double-exposure packs: which category set (101, 102, 103) was used last. */
public class DoubleExposurePrefs {

    public static void setClickVersion(Context context, int version) {
        context.getSharedPreferences("double_exposure", Context.MODE_PRIVATE).edit()
                .putInt("click_version", version).apply();
    }
}
