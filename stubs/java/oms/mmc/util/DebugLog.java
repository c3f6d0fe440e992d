/*
 * Stand-in for the maker's utilities (oms.mmc.util): debug logging, off in a release build.
 */
package oms.mmc.util;

import android.util.Log;

public class DebugLog {
    public static boolean DEBUG = false;

    public static void e(String message, Throwable e) {
        Log.e("DebugLog", message, e);
    }
}
