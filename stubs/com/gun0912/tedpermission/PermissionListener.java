// Stands in for TedPermission 1.x (com.gun0912:tedpermission, not served): the listener it calls back.
package com.gun0912.tedpermission;

import java.util.ArrayList;

public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(ArrayList<String> deniedPermissions);
}
