/*
 * Stand-in for the maker's preferences reader (oms.mmc SDK, not served), over the app's
 * default preferences.
 */
package oms.mmc.prefs;

import android.content.Context;
import android.preference.PreferenceManager;


public class SharedPrefsHelper {
    private static final SharedPrefsHelper INSTANCE = new SharedPrefsHelper();

    public static SharedPrefsHelper getInstance() {
        return INSTANCE;
    }

    public String getString(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }
}
