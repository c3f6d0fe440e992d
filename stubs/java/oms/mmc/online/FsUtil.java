/*
 * Stand-in for the maker's online parameters under another name (oms.mmc SDK, not served).
 */
package oms.mmc.online;

import android.content.Context;

import oms.mmc.config.OnlineConfig;

public class FsUtil {
    private static final FsUtil INSTANCE = new FsUtil();

    public static FsUtil getInstance() {
        return INSTANCE;
    }

    public String getConfig(Context context, String name, String defaultValue) {
        return OnlineConfig.getInstance().getValue(context, name, defaultValue);
    }
}
