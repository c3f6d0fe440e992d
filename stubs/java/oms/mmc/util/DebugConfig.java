/*
 * Stand-in for the maker's debug switch (oms.mmc SDK, not served): off, as in a release build.
 */
package oms.mmc.util;

public class DebugConfig {
    public static boolean isDebug = false;
}
