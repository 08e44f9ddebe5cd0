/*
 * Builds an ACTION_SEND intent bound to one package that carries an image uri and a text, then
 * starts it.
 */
package com.nordetix.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ShareUtils {

    /**
     * Sends an image with a text to one app.
     */
    public static void shareImage(Context context, String packageName, String text, Uri image) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(packageName);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, image);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // An activity can only be started from a non-activity context with NEW_TASK set.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
