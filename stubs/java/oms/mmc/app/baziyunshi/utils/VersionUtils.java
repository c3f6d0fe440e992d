/*
 * Stand-in for the bazi module's version helper (maker's SDK, not served).
 */
package oms.mmc.app.baziyunshi.utils;

import android.content.Context;

public class VersionUtils {
    public static String getVersionName(Context context) {
        return oms.mmc.util.VersionUtils.getVersionName(context);
    }
}
