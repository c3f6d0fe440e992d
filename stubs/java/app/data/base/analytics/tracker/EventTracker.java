/*
 * Stand-in for the maker's analytics identity (not served): analytics is not rebuilt, so the ids
 * are only written to the log.
 */
package app.data.base.analytics.tracker;

import android.util.Log;

public class EventTracker {
    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void setDeviceId(String deviceId) {
        Log.d("EventTracker", "device " + deviceId);
    }

    public void setUserId(String userId) {
        Log.d("EventTracker", "user " + userId);
    }

    public void setDistinctId(String distinctId) {
        Log.d("EventTracker", "distinct " + distinctId);
    }
}
