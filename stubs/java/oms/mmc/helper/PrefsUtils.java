/*
 * Stand-in for the maker's one-time prompt flag (oms.mmc SDK, not served): whether the SDK's
 * prompt dialog has been shown; PromptDialog sets it when it shows.
 */
package oms.mmc.helper;

import android.content.Context;
import android.preference.PreferenceManager;


public class PrefsUtils {
    public static final String KEY_PROMPT_SHOWN = "oms_mmc_prompt_shown";

    public static boolean getFlag(Context context, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_PROMPT_SHOWN, defaultValue);
    }

    public static void setFlag(Context context, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY_PROMPT_SHOWN, value).apply();
    }
}
