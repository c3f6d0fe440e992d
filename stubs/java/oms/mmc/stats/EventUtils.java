/*
 * Stand-in for the maker's analytics events (oms.mmc SDK, not served): analytics is not rebuilt,
 * so an event is only written to the log.
 */
package oms.mmc.stats;

import android.content.Context;
import android.util.Log;

public class EventUtils {
    public static void onEvent(Context context, String event, String label) {
        Log.d("EventUtils", event + (label == null ? "" : " " + label));
    }
}
