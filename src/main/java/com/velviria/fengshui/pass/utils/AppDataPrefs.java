package com.velviria.fengshui.pass.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small app flags kept in the "setting" preferences, beside PrefsUtils' ones.
 */
public class AppDataPrefs {

    private static SharedPreferences prefs(Context context) {
        // This shares a file with PrefsUtils, so the keys here must not clash with its keys.
        return context.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    /**
     * Where the user came into the house-owner (宅主) reading from; 1 is the owner list.
     */
    public static void setEnterSource(Context context, int source) {
        // apply writes in the background. Reads in this process see the new value at once.
        prefs(context).edit().putInt("enter_source", source).apply();
    }

    /**
     * True until disableNotifyPrompt is called: the bazi reminder is posted once.
     */
    public static boolean shouldShowNotifyPrompt(Context context) {
        // A flag that was never set reads as true.
        return prefs(context).getBoolean("notify_prompt", true);
    }

    public static void disableNotifyPrompt(Context context) {
        prefs(context).edit().putBoolean("notify_prompt", false).apply();
    }
}
