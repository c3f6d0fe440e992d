/*
 * Stand-in for the maker's one-time prompt flag under another name (oms.mmc SDK, not served).
 */
package oms.mmc.util;

import android.content.Context;

public class PrefUtils {
    public static boolean getFlag(Context context, boolean defaultValue) {
        return oms.mmc.helper.PrefsUtils.getFlag(context, defaultValue);
    }
}
