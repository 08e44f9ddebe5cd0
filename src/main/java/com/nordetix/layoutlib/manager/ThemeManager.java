package com.nordetix.layoutlib.manager;

import android.content.Context;
import android.content.res.TypedArray;

public class ThemeManager {

    /** The resource id that the theme gives the attribute, or 0. */
    public static int getThemeAttrId(Context context, int themeRes, int attr) {
        TypedArray array = context.obtainStyledAttributes(themeRes, new int[]{attr});
        int id = array.getResourceId(0, 0);
        array.recycle();
        return id;
    }
}
