/*
 * Builds an ACTION_MAIN intent for the given class. If no ShortcutManager is available or the
 * launcher cannot pin shortcuts, the call does nothing; otherwise it asks the launcher to pin the
 * shortcut.
 */
package com.nordetix.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;

/**
 * Puts a launcher shortcut to an activity of this app on the home screen.
 */
public class ShortcutUtils {

    public static void createShortcut(Context context, int nameResId, int iconResId, String className) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClassName(context, className);
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        if (manager != null && manager.isRequestPinShortcutSupported()) {
            // The class name is also the shortcut id, so calls with the same class name refer to
            // one shortcut. No callback intent is passed, so the caller is not told the result.
            manager.requestPinShortcut(new ShortcutInfo.Builder(context, className)
                    .setShortLabel(context.getString(nameResId))
                    .setIcon(Icon.createWithResource(context, iconResId))
                    .setIntent(intent).build(), null);
        }
    }
}
