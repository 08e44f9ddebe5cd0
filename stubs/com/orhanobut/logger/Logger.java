// Stands in for orhanobut Logger 1.x (com.orhanobut:logger 1.x, not served; 2.x has another API):
// the called members, writing to android.util.Log under the tag given to init; LogLevel.NONE
// silences it.
package com.orhanobut.logger;

import android.util.Log;

public final class Logger {
    private static final Settings settings = new Settings();

    public static Settings init(String tag) {
        settings.tag = tag;
        return settings;
    }

    public static void d(String message, Object... args) {
        if (settings.logLevel == LogLevel.FULL) {
            Log.d(settings.tag, format(message, args));
        }
    }

    public static void e(String message, Object... args) {
        if (settings.logLevel == LogLevel.FULL) {
            Log.e(settings.tag, format(message, args));
        }
    }

    private static String format(String message, Object... args) {
        return args.length == 0 ? message : String.format(message, args);
    }
}
