package com.nordetix.doubleexposure;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.ActivityCompat;

/**
 * Asks for the permissions the camera needs: the camera itself and the storage its photo is written to.
 */
public class PermissionHelper {
    public static final int REQUEST_CODE_CAMERA = 100;

    public void requestCameraPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_CAMERA);
    }
}
