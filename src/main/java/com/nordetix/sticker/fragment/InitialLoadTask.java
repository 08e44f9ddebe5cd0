package com.nordetix.sticker.fragment;

/**
 * Shows the refresh circle for the first load; posted, because the refresh layout draws it only
 * once it is attached. Posted before the request starts, it runs before the answer arrives.
 */
public class InitialLoadTask implements Runnable {

    private final MainInspireFragment fragment;

    public InitialLoadTask(MainInspireFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.setRefreshing(true);
    }
}
