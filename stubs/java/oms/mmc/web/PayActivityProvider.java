/*
 * Stand-in for the maker's pay screen provider (oms.mmc SDK, not served): a host activity that
 * names the screen web payments open.
 */
package oms.mmc.web;

public interface PayActivityProvider {
    Class<?> getPayActClass();
}
