/*
 * Stand-in for the maker's analytics events (oms.mmc SDK, not served): analytics is not rebuilt,
 * so an event is only written to the log.
 */
package oms.mmc.util;

import android.content.Context;
import android.util.Log;

public class EventTracker {
    public static void onEvent(Context context, String event) {
        onEvent(context, event, null);
    }

    public static void onEvent(Context context, String event, String label) {
        Log.d("EventTracker", event + (label == null ? "" : " " + label));
    }

    public static void onEventWithValue(Context context, String event, String value) {
        onEvent(context, event, value);
    }
}
