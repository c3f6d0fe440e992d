/*
 * Stand-in for the maker's device id under another name (oms.mmc SDK, not served).
 */
package oms.mmc.util;

import android.content.Context;

public class DeviceUtils {
    public static String getDeviceId(Context context) {
        return DeviceUtil.getDeviceId(context);
    }
}
