/*
 * Stand-in for the maker's logger (oms.mmc SDK, not served): writes to the Android log.
 */
package oms.mmc.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "oms.mmc";

    public static void log(String tag, String message) {
        Log.d(tag == null ? TAG : tag, String.valueOf(message));
    }

    public static void d(String message) {
        log(TAG, message);
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, String.valueOf(message), error);
    }

    public static void logError(String message, Throwable error) {
        error(message, error);
    }
}
