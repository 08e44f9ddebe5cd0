package com.nordetix.doubleexposure.imagespick;

import android.view.View;

/**
 * Scrolls the strip to its right end, where a newly added photo sits.
 */
public class ScrollToEndRunnable implements Runnable {
    private final SelectedPhotosFragment fragment;

    public ScrollToEndRunnable(SelectedPhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.scrollView.fullScroll(View.FOCUS_RIGHT);
    }
}
