/*
 * Persists login state in one private SharedPreferences file: a login key, a login user string,
 * and a user location stamped with the time it was saved. Every method opens that same file by
 * name, so what the save methods write is read back by the matching getters, and clearPrefs
 * removes everything at once. Writes use commit, which stores the change before returning.
 */
package com.velviria.linghit.login.account;

import android.content.Context;
import android.content.SharedPreferences;

public class LoginPrefs {
    private static final String KEY_LOGIN_KEY = "linghit_login_login_key";
    private static final String KEY_LOGIN_USER = "linghit_login_login_user_key";
    private static final String LOGIN_DB = "linghit_login_db_we_new";
    private static final String KEY_USER_LOCATION = "linghit_login_user_location_key";
    private static final String KEY_SAVE_TIME = "linghit_login_user_location_time_key";

    /**
     * Wipes every key, including the saved location and its time, so afterwards getLoginKey and
     * getLoginUser return an empty string and getUserLocation returns CN.
     */
    public static void clearPrefs(Context ctx) {
        ctx.getSharedPreferences(LOGIN_DB, Context.MODE_PRIVATE).edit().clear().commit();
    }

    public static String getLoginKey(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(LOGIN_DB, Context.MODE_PRIVATE);
        return sp.getString(KEY_LOGIN_KEY, "");
    }

    public static String getUserLocation(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(LOGIN_DB, Context.MODE_PRIVATE);
        return sp.getString(KEY_USER_LOCATION, "CN");
    }

    public static String getLoginUser(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(LOGIN_DB, Context.MODE_PRIVATE);
        return sp.getString(KEY_LOGIN_USER, "");
    }

    public static void saveUserLocation(Context ctx, String location, long saveTime) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences(LOGIN_DB, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_USER_LOCATION, location);
        editor.putLong(KEY_SAVE_TIME, saveTime);
        editor.commit();
    }

    public static void saveLoginKey(Context ctx, String loginKey) {
        ctx.getSharedPreferences(LOGIN_DB, Context.MODE_PRIVATE).edit().putString(KEY_LOGIN_KEY, loginKey).commit();
    }

    public static void saveLoginUser(Context ctx, String loginUser) {
        ctx.getSharedPreferences(LOGIN_DB, Context.MODE_PRIVATE).edit().putString(KEY_LOGIN_USER, loginUser).commit();
    }
}
