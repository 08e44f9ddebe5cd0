package com.bravaDex.filtergrid.fragment;

import android.os.Bundle;

import com.bravaDex.filtergrid.model.AspectRatio;

/**
 * The host of ImageCropFragment.
 */
public interface CropFragmentListener {
    /** "uri": the image to crop; "result_save_path" (optional): where the crop goes. */
    Bundle getCropArguments();

    void onCropped(String croppedImagePath, AspectRatio resultSize);

    void onCropFailed();

    void cancel();
}
