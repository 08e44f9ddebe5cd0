/*
 * Checks whether the activity holds external-storage write permission and, only if it does not,
 * asks the system for it.
 */
package com.nordetix.layoutlib.manager;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/** Asks for the storage the packs and photos live on. */
public class PermissionsManager {
    private final Activity activity;

    public PermissionsManager(Activity activity) {
        this.activity = activity;
    }

    public void checkPermission() {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // The request uses code 0, so the activity's permission-result callback sees 0; nothing
        // here waits for the answer.
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, 0);
        }
    }
}
