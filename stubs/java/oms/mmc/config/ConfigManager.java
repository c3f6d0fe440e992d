/*
 * Stand-in for the maker's online parameters under another name (oms.mmc SDK, not served).
 */
package oms.mmc.config;

import android.content.Context;

public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public String getString(Context context, String key, String defaultValue) {
        return OnlineConfig.getInstance().getValue(context, key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return OnlineConfig.getInstance().getValue(null, key, defaultValue);
    }
}
