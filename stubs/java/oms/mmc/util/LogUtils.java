/*
 * Stand-in for the maker's utilities (oms.mmc.util): logging.
 */
package oms.mmc.util;

import android.util.Log;

public class LogUtils {
    public static void d(String message) {
        Log.d("LogUtils", message);
    }

    public static void logError(String message, Throwable e) {
        Log.e("LogUtils", String.valueOf(message), e);
    }

    public static void log(String tag, String message) {
        Log.d(tag == null ? "LogUtils" : tag, String.valueOf(message));
    }

    public static void error(String message, Throwable e) {
        logError(message, e);
    }
}
