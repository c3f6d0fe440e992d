/*
 * Stand-in for the maker's remote configuration (oms.mmc.config): the same values as
 * OnlineConfig under this name.
 */
package oms.mmc.config;

public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public String getString(String key, String def) {
        return OnlineConfig.getInstance().getString(key, def);
    }

    public String getString(android.content.Context context, String key, String defaultValue) {
        return OnlineConfig.getInstance().getValue(context, key, defaultValue);
    }
}
