/*
 * Stand-in for the maker's analytics events (oms.mmc SDK, not served): analytics is not rebuilt,
 * so an event is only written to the log.
 */
package oms.mmc.stat;

import android.content.Context;
import android.util.Log;

public class EventReporter {
    public static void onEvent(Context context, String event) {
        onEventWithLabel(context, event, null);
    }

    public static void onEventWithLabel(Context context, String event, String label) {
        Log.d("EventReporter", event + (label == null ? "" : " " + label));
    }
}
