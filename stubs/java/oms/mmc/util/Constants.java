/*
 * Stand-in for the maker's utilities (oms.mmc.util): a constants interface the code implements;
 * none of its members is used.
 */
package oms.mmc.util;

public interface Constants {
}
