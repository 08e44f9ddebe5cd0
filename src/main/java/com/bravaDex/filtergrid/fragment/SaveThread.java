/*
 * Runs the fragment's save on a worker thread and reports on the UI thread: a path goes to the
 * host's onCropped along with the fragment's ratio, while a null path or an exception becomes a
 * crop failure.
 */
package com.bravaDex.filtergrid.fragment;

import android.app.Activity;

/**
 * Saves the crop off the UI thread, then tells the host on it.
 */
class SaveThread extends Thread {
    private final ImageCropFragment fragment;

    SaveThread(ImageCropFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Captured before the slow save starts.
        final Activity activity = fragment.getActivity();
        String path = null;
        try {
            path = fragment.saveCroppedImage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A final copy, which the UI-thread runnable needs to read the path.
        final String result = path;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragment.hideLoading();
                if (result == null) {
                    fragment.notifyCropFailed();
                } else {
                    ((CropFragmentListener) activity).onCropped(result, fragment.ratio);
                }
            }
        });
    }
}
