/*
 * Stand-in for the maker's platform app link (oms.mmc SDK, not served): that app is not part of
 * this build, so it is never available; open shows the stand-in screen for it.
 */
package oms.mmc.helper;

import android.content.Context;

import stubmodule.StandInActivity;

public class PlatformUtils {
    public static boolean isAvailable(Context context) {
        return false;
    }

    public static void open(Context context, String param) {
        StandInActivity.open(context, "the maker's platform app", param);
    }
}
