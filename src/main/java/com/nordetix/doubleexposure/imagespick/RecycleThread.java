package com.nordetix.doubleexposure.imagespick;

/**
 * After the screen let go of its bitmaps, collects the garbage off the main thread.
 */
public class RecycleThread extends Thread {
    private final TabFrameActivity activity;

    public RecycleThread(TabFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        System.gc();
        if (activity.debug) {
            MemoryManager.logUsage(activity);
        }
    }
}
