/*
 * Stand-in for the maker's device helpers (oms.mmc.util): this installation's device id, made
 * once and kept in the app's preferences.
 */
package oms.mmc.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DeviceUtil {
    public static synchronized String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("mmc_device", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_id", id).commit();
        }
        return id;
    }

    /** The installation id, the same as the device id here. */
    public static String getUniqueId(Context context) {
        return getDeviceId(context);
    }
}
