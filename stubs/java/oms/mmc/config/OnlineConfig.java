/*
 * Stand-in for the maker's online parameters (oms.mmc SDK, not served): there is no remote config
 * service here, so every key answers the caller's default.
 */
package oms.mmc.config;

import android.content.Context;

public class OnlineConfig {
    private static final OnlineConfig INSTANCE = new OnlineConfig();

    public static OnlineConfig getInstance() {
        return INSTANCE;
    }

    public String getValue(Context context, String key, String defaultValue) {
        return defaultValue;
    }

    public String getString(Context context, String key, String defaultValue) {
        return getValue(context, key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return getValue(null, key, defaultValue);
    }
}
