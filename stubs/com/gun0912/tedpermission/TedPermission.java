// Stands in for TedPermission 1.x (com.gun0912:tedpermission, not served): check() calls back at once when every
// permission is already granted; otherwise TedPermissionActivity asks for the missing ones and calls back.
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

public class TedPermission {
    private final Context context;
    private PermissionListener listener;
    private String deniedMessage;
    private String[] permissions = new String[0];

    public TedPermission(Context context) {
        this.context = context;
    }

    public TedPermission setPermissionListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public TedPermission setDeniedMessage(String deniedMessage) {
        this.deniedMessage = deniedMessage;
        return this;
    }

    public TedPermission setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void check() {
        ArrayList<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // With no permissions set, the missing list stays empty, so this stub reports them
        // granted; TedPermission itself throws from check() when no permissions were set.
        if (missing.isEmpty()) {
            listener.onPermissionGranted();
            return;
        }
        TedPermissionActivity.listener = listener;
        context.startActivity(new Intent(context, TedPermissionActivity.class)
                .putExtra("permissions", missing.toArray(new String[missing.size()]))
                .putExtra("denied_message", deniedMessage)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
