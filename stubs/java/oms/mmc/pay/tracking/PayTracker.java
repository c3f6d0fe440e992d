/*
 * Stand-in for the maker's payment tracking (oms.mmc SDK, not served; billing is not rebuilt): the
 * source a later payment would be credited to is only written to the log.
 */
package oms.mmc.pay.tracking;

import android.util.Log;

public class PayTracker {
    public static void setSource(String from) {
        Log.d("PayTracker", "source " + from);
    }
}
