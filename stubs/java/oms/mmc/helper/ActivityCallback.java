/*
 * Stand-in for a marker interface of the maker's SDK (oms.mmc SDK, not served); it has no members.
 */
package oms.mmc.helper;

public interface ActivityCallback {
}
