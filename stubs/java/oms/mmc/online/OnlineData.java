/*
 * Stand-in for the maker's online parameters under another name (oms.mmc SDK, not served).
 */
package oms.mmc.online;

import android.content.Context;

import oms.mmc.config.OnlineConfig;

public class OnlineData {
    private static final OnlineData INSTANCE = new OnlineData();

    public static OnlineData getInstance() {
        return INSTANCE;
    }

    public String getKey(Context context, String key, String defaultValue) {
        return OnlineConfig.getInstance().getValue(context, key, defaultValue);
    }
}
