/*
 * Receives decode results on the main looper and applies them to the crop fragment: success stores
 * the image size and rotation and shows the preview, and any other message reports failure.
 */
package com.bravaDex.filtergrid.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Results of the fragment's ImageDecodeRequest: 1005 decoded (arg1, arg2: the image's width and
 * height as shown, obj: its rotation in degrees), 1006 failed.
 */
class CropHandler extends Handler {
    private final ImageCropFragment fragment;

    CropHandler(ImageCropFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // A detached fragment is left alone, with nothing hidden or reported.
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.hideLoading();
        if (msg.what == 1005) {
            fragment.imageWidth = msg.arg1;
            fragment.imageHeight = msg.arg2;
            // A null obj counts as no rotation.
            fragment.rotation = msg.obj == null ? 0 : (Integer) msg.obj;
            // Set even when the fragment isn't resumed, so the result is kept when the preview
            // can't be loaded right away.
            fragment.bitmapPending = true;
            if (fragment.isResumed()) {
                try {
                    fragment.loadPreview();
                } catch (Exception e) {
                    fragment.notifyCropFailed();
                }
            }
        } else {
            fragment.notifyCropFailed();
        }
    }
}
