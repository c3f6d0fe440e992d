/*
 * Stand-in for the maker's preferences reader (oms.mmc SDK, not served), over the SDK's
 * preferences file.
 */
package oms.mmc.prefs;

import android.content.Context;

import oms.mmc.util.PreferenceUtil;

public class SharedPrefsHelper {
    private static final SharedPrefsHelper INSTANCE = new SharedPrefsHelper();

    public static SharedPrefsHelper getInstance() {
        return INSTANCE;
    }

    public String getString(Context context, String key, String defaultValue) {
        return PreferenceUtil.prefs(context).getString(key, defaultValue);
    }
}
