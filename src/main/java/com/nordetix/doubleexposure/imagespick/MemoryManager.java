/*
 * Writes one info log line with the app's used and maximum heap and the device's available memory
 * and low-memory flag, all in KB.
 */
package com.nordetix.doubleexposure.imagespick;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

/**
 * Logs how much memory the app and the device use.
 */
public class MemoryManager {
    public static void logUsage(Context context) {
        Runtime runtime = Runtime.getRuntime();
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // Used heap is total minus free: 48 MB total with 16 MB free logs 32768 KB.
        Log.i("MemoryManager", "heap used " + (runtime.totalMemory() - runtime.freeMemory()) / 1024 + " KB of "
                + runtime.maxMemory() / 1024 + " KB; device free " + info.availMem / 1024 + " KB, low " + info.lowMemory);
    }
}
