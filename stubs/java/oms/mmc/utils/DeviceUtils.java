/*
 * Stand-in for the maker's device id under another package (oms.mmc SDK, not served).
 */
package oms.mmc.utils;

import android.content.Context;

public class DeviceUtils {
    public static String getDeviceId(Context context) {
        return oms.mmc.util.DeviceUtil.getDeviceId(context);
    }
}
