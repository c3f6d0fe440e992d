/*
 * Stand-in for the maker's activity tracker (not served): a registered activity's callback is told
 * when the app goes to the background, that is when its last started activity stops.
 */
package app.lifecycle.tracker;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.LinkedHashMap;
import java.util.Map;

import oms.mmc.event.EventNotifier;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private static final ActivityTracker INSTANCE = new ActivityTracker();

    private final Map<Activity, EventNotifier.Callback> callbacks = new LinkedHashMap<>();
    private Application application;
    private int started;

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public void register(Activity activity, EventNotifier.Callback callback) {
        if (application == null) {
            application = activity.getApplication();
            application.registerActivityLifecycleCallbacks(this);
            // Activities started before the first registration are not seen; the registering one
            // counts if it has started already.
            started = activity instanceof LifecycleOwner
                    && ((LifecycleOwner) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED) ? 1 : 0;
        }
        callbacks.put(activity, callback);
    }

    public void unregister(Activity activity) {
        callbacks.remove(activity);
        if (callbacks.isEmpty() && application != null) {
            application.unregisterActivityLifecycleCallbacks(this);
            application = null;
            started = 0;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started = Math.max(0, started - 1);
        if (started == 0) {
            for (EventNotifier.Callback callback : new java.util.ArrayList<>(callbacks.values())) {
                callback.onCallback();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        callbacks.remove(activity);
    }
}
