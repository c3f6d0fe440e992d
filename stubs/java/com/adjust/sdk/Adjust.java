/*
 * Plain stand-in for Adjust attribution (an analytics service, not rebuilt here): tracked events
 * are written to the log.
 */
package com.adjust.sdk;

import android.util.Log;

public class Adjust {
    public static void trackEvent(AdjustEvent event) {
        Log.i("Adjust", event.token + " " + event.revenue + " " + event.currency + " " + event.orderId);
    }

    /** The device's Adjust id: null, as the SDK answers before it has one. */
    public static String getAdid() {
        return null;
    }

    /**
     * Empty here; Adjust tracks sessions with these.
     */
    public static void onResume() {
    }

    public static void onPause() {
    }
}
