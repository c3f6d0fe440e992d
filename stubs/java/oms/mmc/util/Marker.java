/*
 * Stand-in for a marker interface of the maker's SDK (oms.mmc SDK, not served); it has no members.
 */
package oms.mmc.util;

public interface Marker {
}
