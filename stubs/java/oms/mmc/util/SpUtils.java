/*
 * Stand-in for the maker's utilities (oms.mmc.util): a string in the app's default preferences.
 */
package oms.mmc.util;

import android.content.Context;
import android.preference.PreferenceManager;

public class SpUtils {
    public static void saveString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
