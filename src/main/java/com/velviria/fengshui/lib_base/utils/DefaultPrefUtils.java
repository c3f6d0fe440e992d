/*
 * Reads and writes long and boolean values in the app's default SharedPreferences.
 * PrefsUtils.putPref and getPref use the same store, so keys must stay unique across both classes.
 */
package com.velviria.fengshui.lib_base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 对于 {@code PreferenceManager.getDefaultSharedPreferences} 记录的存取简单封装，Util 由于设置了默认的
 * 名称，所以，只要保证 key 的唯一性，就可以进行存取操作了。
 */

public class DefaultPrefUtils {

    public static void putLongPref(Context context, String key, long time) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // commit() writes synchronously, so the value is on disk before this method returns.
        editor.putLong(key, time).commit();
    }

    public static long getLongPref(Context context, String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key reads as 0 and cannot be told apart from a stored 0. getBooleanPref
        // likewise returns false for a missing key.
        return sp.getLong(key, 0);
    }

    public static boolean getBooleanPref(Context context, String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getBoolean(key, false);
    }

    public static void putBooleanPref(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(key, value).commit();
    }
}
