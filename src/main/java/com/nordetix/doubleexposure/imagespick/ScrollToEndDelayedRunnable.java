package com.nordetix.doubleexposure.imagespick;

/**
 * Jumps the strip to its right end after a photo was put into a slot.
 */
public class ScrollToEndDelayedRunnable implements Runnable {
    private final SelectedPhotosFragment fragment;

    public ScrollToEndDelayedRunnable(SelectedPhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.scrollView.scrollTo(fragment.photoContainer.getWidth(), 0);
    }
}
