/*
 * Stand-in for the maker's logger under another name (oms.mmc SDK, not served). DEBUG is off, as
 * in a release build.
 */
package oms.mmc.util;

public class Logger {
    public static boolean DEBUG = false;

    public static void log(String tag, String message) {
        LogUtils.log(tag, message);
    }

    public static void e(String message, Throwable error) {
        LogUtils.error(message, error);
    }
}
