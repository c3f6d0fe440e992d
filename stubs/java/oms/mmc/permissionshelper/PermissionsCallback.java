/*
 * Stand-in for the maker's permission result listener under another name (oms.mmc SDK, not
 * served).
 */
package oms.mmc.permissionshelper;

public interface PermissionsCallback extends PermissionListener {
}
