/*
 * Stand-in for the maker's utilities (oms.mmc.util): a remote configuration value under this
 * name (see oms.mmc.config.OnlineConfig).
 */
package oms.mmc.util;

import android.content.Context;

public class ConfigUtils {
    public static String getValue(Context context, String def, String key) {
        return oms.mmc.config.OnlineConfig.getInstance().getString(context, key, def);
    }
}
