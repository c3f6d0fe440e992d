/*
 * Stand-in for the pay SDK's analytics (the maker's, not served; analytics is not rebuilt here):
 * an event is only written to the log.
 */
package com.linghit.pay;

import android.app.Activity;
import android.util.Log;

public class PayAnalytics {
    public static void onEvent(String event, String label) {
        Log.d("PayAnalytics", event + (label == null ? "" : " " + label));
    }

    public static void onPageOpen(Activity activity) {
        Log.d("PayAnalytics", "page " + activity.getClass().getSimpleName());
    }
}
