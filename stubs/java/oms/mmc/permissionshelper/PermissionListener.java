/*
 * Stand-in for the maker's permission result listener (oms.mmc SDK, not served).
 */
package oms.mmc.permissionshelper;

public interface PermissionListener {
    void onGranted();

    void onDenied(String[] deniedPermissions);
}
