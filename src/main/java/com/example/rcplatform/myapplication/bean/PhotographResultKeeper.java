package com.example.rcplatform.myapplication.bean;

import android.graphics.Bitmap;

/**
 * Keeps the last saved photo of the filter module for the host app to pick up.
 */
public class PhotographResultKeeper {
    private static Object data;
    private static int type;
    private static Bitmap bitmap;
    private static Bitmap previewBitmap;

    public static void keepData(Object keptData, int keptType) {
        data = keptData;
        type = keptType;
    }

    public static void keepBitmap(Bitmap kept) {
        bitmap = kept;
    }

    public static void keepPreviewBitmap(Bitmap kept) {
        previewBitmap = kept;
    }
}
