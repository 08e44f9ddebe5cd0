package com.nordetix.layoutlib;

import android.content.Context;
import android.content.Intent;

import com.nordetix.layoutlib.manager.LayoutConfig;
import com.nordetix.layoutlib.manager.LayoutManager;

/**
 * Entry of the template-pack library: a host registers its plug-in set once with init, and every
 * screen then reads it back through getLayoutManager.
 */
public class LAYOUT {

    public static void init(Context context, LayoutConfig config) {
        new LayoutManager(context, config);
    }

    public static LayoutManager getLayoutManager(Context context) {
        return new LayoutManager(context);
    }

    /** Tells the photo screens that a photo was saved or deleted. */
    public static void refreshPhoto(Context context) {
        context.sendBroadcast(new Intent("photo_reflesh_action"));
    }
}
