package com.velviria.fengshui.pass.utils;

import android.content.Context;

import com.velviria.fengshui.pass.FslpApplication;

/**
 * The app's build settings for code that holds only a Context: whether this is the overseas
 * Google Play (GM) build, which picks the GM channel, prices and download page.
 */
public class ConfigLoader {

    /**
     * Null until first loaded.
     */
    private static Boolean gmVersion;

    /**
     * Reads the settings from the application once; the main screen does this at start.
     */
    public static void loadConfig(Context context) {
        // This cast requires the application to be an FslpApplication.
        gmVersion = ((FslpApplication) context.getApplicationContext()).isGmVersion();
    }

    public static boolean isGmVersion(Context context) {
        // Loads lazily if the main screen has not loaded it yet. After that the cached value is
        // never read again.
        if (gmVersion == null) {
            loadConfig(context);
        }
        return gmVersion;
    }
}
