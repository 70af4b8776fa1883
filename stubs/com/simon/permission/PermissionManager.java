// Stand-in for the runtime-permission helper (com.simon.permission) under its other name: the
// same helper as PermissionHelper (PermissionManager.with(activity)..., onRequestPermissionsResult).
package com.simon.permission;

public class PermissionManager extends PermissionHelper {
    private PermissionManager() {
        super(null);
    }
}
