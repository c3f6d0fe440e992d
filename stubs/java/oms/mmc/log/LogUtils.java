/*
 * Stand-in for the maker's logger under another package (oms.mmc SDK, not served).
 */
package oms.mmc.log;

public class LogUtils {
    public static void log(String tag, String message) {
        oms.mmc.util.LogUtils.log(tag, message);
    }
}
