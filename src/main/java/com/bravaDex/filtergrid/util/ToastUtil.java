/*
 * Shows a string-resource toast for a caller-chosen duration such as Toast.LENGTH_SHORT.
 */
package com.bravaDex.filtergrid.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void show(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }
}
