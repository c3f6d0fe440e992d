package com.velviria.fengshui.pass.utils;

import android.content.Context;

import java.io.File;

/**
 * Where the app keeps its screenshots and saved pictures (the main screen's "MainActivity.shot",
 * the "fslp_*.jpg" copies): the app's external cache, or its internal cache while no external
 * storage is mounted.
 */
public class CacheDirUtils {

    public static String getCacheDirectory(Context context) {
        File dir = context.getExternalCacheDir();
        // getExternalCacheDir returns null while external storage is unavailable. The internal
        // cache then keeps a path always available.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }
}
