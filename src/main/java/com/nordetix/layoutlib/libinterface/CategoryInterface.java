package com.nordetix.layoutlib.libinterface;

import android.content.Context;

import com.nordetix.layoutlib.bean.PipType;

import java.util.List;

/** The category list of a plug-in set. */
public interface CategoryInterface {
    List<PipType> getCategoryList();

    /** true when the plug-in opened its own screen for the type; false opens the pack list. */
    boolean onTypeSelected(Context context, PipType type);

    /** A style giving the LayoutLib_* attributes. */
    int getTheme();
}
