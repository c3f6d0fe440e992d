/*
 * Stand-in for the maker's device helpers (oms.mmc.device): the same device id as
 * oms.mmc.util.DeviceUtil.
 */
package oms.mmc.device;

import android.content.Context;

public class DeviceUtils {
    public static String getDeviceId(Context context) {
        return oms.mmc.util.DeviceUtil.getDeviceId(context);
    }
}
