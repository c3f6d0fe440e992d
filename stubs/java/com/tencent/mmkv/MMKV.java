/*
 * Replacement for MMKV (com.tencent:mmkv), whose native library can't load on a JVM: the members
 * the code calls, over the SharedPreferences of the context given to initialize.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    private static Context context;
    private final String id;

    private MMKV(String id) {
        this.id = id;
    }

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static MMKV defaultMMKV() {
        return new MMKV("mmkv.default");
    }

    public boolean encode(String key, String value) {
        // This always returns true, while MMKV reports whether the write succeeded.
        prefs().edit().putString(key, value).apply();
        return true;
    }

    public String decodeString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(id, Context.MODE_PRIVATE);
    }
}
