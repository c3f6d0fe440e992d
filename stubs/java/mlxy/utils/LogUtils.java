/*
 * Stand-in for the small log utility mlxy.utils (not served): writes a debug line to the Android
 * log.
 */
package mlxy.utils;

import android.util.Log;

public class LogUtils {

    public static void log(String message) {
        Log.d("LogUtils", message);
    }
}
