/*
 * Stand-in for the maker's online parameters under another name (oms.mmc SDK, not served): a key
 * with no value answers "".
 */
package oms.mmc.util;

import android.content.Context;

import oms.mmc.config.OnlineConfig;

public class OnlineParams {
    public static String getString(Context context, String key) {
        return OnlineConfig.getInstance().getValue(context, key, "");
    }
}
