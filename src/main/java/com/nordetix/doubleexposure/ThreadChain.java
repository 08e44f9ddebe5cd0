package com.nordetix.doubleexposure;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs its threads one after another on one background thread. When a link throws, the rest are
 * skipped and an InitActivity host is told through onInitFailed.
 */
public class ThreadChain {
    private final Activity activity;
    private final List<Thread> links = new ArrayList<Thread>();

    public ThreadChain(Activity activity) {
        this.activity = activity;
    }

    public ThreadChain first(Thread thread) {
        links.clear();
        links.add(thread);
        return this;
    }

    public ThreadChain then(Thread thread) {
        links.add(thread);
        return this;
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (Thread link : links) {
                        link.run();
                    }
                } catch (RuntimeException e) {
                    Log.e("ThreadChain", "init failed", e);
                    if (activity instanceof InitActivity) {
                        ((InitActivity) activity).onInitFailed();
                    }
                }
            }
        }).start();
    }
}
