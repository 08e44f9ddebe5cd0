// Stands in for TedPermission 1.x (see TedPermission): asks for the missing permissions, shows the denied message
// when some are refused, and calls the listener back.
package com.gun0912.tedpermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;

public class TedPermissionActivity extends Activity implements DialogInterface.OnDismissListener {
    static PermissionListener listener;
    private final ArrayList<String> denied = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra("permissions"), 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        String message = getIntent().getStringExtra("denied_message");
        if (denied.isEmpty() || message == null) {
            onDismiss(null);
        } else {
            new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, null)
                    .setOnDismissListener(this).show();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (denied.isEmpty()) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied(denied);
        }
        finish();
    }
}
