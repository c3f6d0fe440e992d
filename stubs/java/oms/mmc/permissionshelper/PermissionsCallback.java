/*
 * Stand-in for the maker's permission helper (oms.mmc SDK, not served): the result of a request.
 */
package oms.mmc.permissionshelper;

public interface PermissionsCallback {
    void onGranted();

    void onDenied(String[] denied);
}
