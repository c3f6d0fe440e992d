/*
 * Stand-in for the maker's activity helper (oms.mmc SDK, not served).
 */
package oms.mmc.util;

import android.app.Activity;

public class ActivityUtils {
    /** True when there is no activity or it is finishing or destroyed. */
    public static boolean isActivityFinished(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
