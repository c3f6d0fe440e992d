/*
 * Stand-in for the maker's version helper (oms.mmc SDK, not served): the app's version name from
 * the package manager.
 */
package oms.mmc.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionUtils {
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
