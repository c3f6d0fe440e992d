/*
 * Stand-in for the maker's network check (oms.mmc SDK, not served), over ConnectivityManager.
 */
package oms.mmc.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    /** Whether a network is connected; with wifiOnly, only a Wi-Fi one counts. */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context, boolean wifiOnly) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return false;
        }
        return !wifiOnly || info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
