/*
 * Stand-in for the maker's device helpers (oms.mmc.tools): the device serial the old order
 * service knows the device by, the same id as oms.mmc.util.DeviceUtil.
 */
package oms.mmc.tools;

import android.content.Context;

public class DeviceUtils {
    public static String getDeviceSn(Context context) {
        return oms.mmc.util.DeviceUtil.getDeviceId(context);
    }
}
