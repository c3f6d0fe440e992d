/*
 * Stand-in for the Adjust SDK (com.adjust.sdk), an attribution service that can't be had here: a
 * no-op. Events are dropped, and the device's Adjust id is null, as the SDK answers before it has
 * one.
 */
package com.adjust.sdk;

public class Adjust {

    public static void trackEvent(AdjustEvent event) {
    }

    public static String getAdid() {
        return null;
    }

    public static void onResume() {
    }

    public static void onPause() {
    }
}
