/*
 * Keeps flags, timestamps and counters for compass binding, order syncing, uploads, notifications
 * and video ad watches in SharedPreferences. Most accessors use the private "setting" file. The
 * direction upload flag lives in its own "luopan_up_direction" file, the default person id goes to
 * "dade_data", and putPref, getPref and the launch counters use the default preferences shared
 * with DefaultPrefUtils. Getters read the same file and key as their setter and return a fixed
 * default when nothing was written. Setters using apply() write to disk in the background, while
 * those using commit() block until the write finishes.
 */
package com.velviria.fengshui.lib_base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Date;

public class PrefsUtils {

    /**
     * 设置指南针绑定
     *
     * @param context
     * @param isBind
     */
    public static void setLuopanFengshuiBind(Context context, boolean isBind) {
        SharedPreferences preferences = context.getSharedPreferences(
                "setting", Context.MODE_PRIVATE);
        // apply() updates the in-memory value at once and writes to disk asynchronously.
        preferences.edit().putBoolean("luopan_fengshui_bind", isBind).apply();
    }

    /**
     * 设置绑定房型
     *
     * @param context
     * @param isBind
     */
    public static void setBindHousetype(Context context, boolean isBind) {
        SharedPreferences preferences = context.getSharedPreferences(
                "setting", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("bind_housetype", isBind).apply();
    }

    /**
     * 设置指南针同步订单云数据
     *
     * @param context
     * @param isSync
     */
    public static void setLuopanOrderSync(Context context, boolean isSync) {
        SharedPreferences preferences = context.getSharedPreferences(
                "setting", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("luopan_order_sync", isSync).apply();
    }

    /**
     * 设置订单上传
     *
     * @param context
     * @param isUpload
     */
    public static void setLuopanUploadRecord(Context context, boolean isUpload) {
        SharedPreferences preferences = context.getSharedPreferences(
                "setting", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("luopan_upload_record", isUpload)
                .apply();
    }

    /**
     * 设置宅主上传状态
     *
     * @param isUpload
     */
    public static void setLuopanUploadZhaiZhu(Context context, boolean isUpload) {
        SharedPreferences preferences = context.getSharedPreferences(
                "setting", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("luopan_upload_zhai_zhu", isUpload)
                .apply();
    }

    /**
     * 设置方向上传标示
     *
     * @param context
     * @param isUpload
     */
    public static void setLuopanUpDirectionRecord(Context context, boolean isUpload) {
        // Writes into the separate "luopan_up_direction" file, so this "luopan_upload_record" flag
        // is independent of the one setLuopanUploadRecord writes into "setting".
        SharedPreferences preferences = context.getSharedPreferences("luopan_up_direction", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("luopan_upload_record", isUpload)
                .apply();
    }

    /**
     * 判断指南针是否绑定
     *
     * @param context
     * @return
     */
    public static boolean isLuopanFengshuiBind(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                "setting", Context.MODE_PRIVATE);
        // Reads as false until setLuopanFengshuiBind(true) has run.
        return preferences.getBoolean("luopan_fengshui_bind", false);
    }

    /**
     * 判断房型是否绑定
     *
     * @param context
     * @return
     */
    public static boolean isBindHousetype(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                "setting", Context.MODE_PRIVATE);
        return preferences.getBoolean("bind_housetype", false);
    }

    /**
     * 是否初次安装进入指南针
     *
     * @param context
     * @return
     */
    public static boolean isFirstInstallGoCompass(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                "setting", Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install counts as the first visit until
        // setFirstInstallGoCompassDone stores false.
        return preferences.getBoolean("is_first_install_go_compass", true);
    }

    /**
     * 是否同步指南针云数据
     *
     * @param context
     * @return
     */
    public static boolean isLuopanOrderSync(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                "setting", Context.MODE_PRIVATE);
        return preferences.getBoolean("luopan_order_sync", false);
    }

    /**
     * 获取订单上传状态
     *
     * @param context
     * @return
     */
    public static boolean isLuopanUploadRecord(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                "setting", Context.MODE_PRIVATE);
        return preferences.getBoolean("luopan_upload_record", false);
    }

    /**
     * 获取宅主上传状态
     *
     * @return
     */
    public static boolean isLuopanUploadZhaiZhu(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                "setting", Context.MODE_PRIVATE);
        return preferences.getBoolean("luopan_upload_zhai_zhu", false);
    }

    /**
     * 获取方向上传标示
     *
     * @return
     */
    public static boolean isLuopanUpDirectionRecord(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                "luopan_up_direction", Context.MODE_PRIVATE);
        // Same key as isLuopanUploadRecord but read from "luopan_up_direction", so neither flag
        // affects the other.
        return preferences.getBoolean("luopan_upload_record", false);
    }

    /**
     * 设置是否安装启动过指南针页面
     */
    public static void setFirstInstallGoCompassDone(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                "setting", Context.MODE_PRIVATE);
        // Nothing in this class writes true back, so once this runs isFirstInstallGoCompass stays
        // false.
        preferences.edit().putBoolean("is_first_install_go_compass", false).apply();
    }

    /**
     * 判断时间间隔，超过则记录到 keyCheckTime
     *
     * @param latestTime
     * @return 0 无时间，1 已超过，2 未超过
     */
    public static int checkIntervalElapsed(Context context, Date latestTime, String keyCheckTime) {
        // A null time leaves nothing to compare; the method returns 0 and does not touch
        // preferences.
        if (latestTime == null) {
            return 0;
        }

        Date cur = new Date();
        // Elapsed milliseconds. A latestTime in the future gives a negative distance, which falls
        // through to return 2.
        long distance = cur.getTime() - latestTime.getTime();
        // 60 * 100 is 6000 ms. A time 7000 ms old returns 1 and stores true under keyCheckTime in
        // the default preferences; a time 5000 ms old returns 2 and stores nothing.
        if (distance >= 60 * 100) {
            putPref(context, keyCheckTime, true);
            return 1;
        }

        return 2;
    }

    /**
     * The runtime type of value selects the typed put. Any other type is stored as text, so a
     * Double 1.5 becomes "1.5" and must be read back with a String default. A null value reaches
     * the last branch, where toString() throws NullPointerException.
     */
    public static void putPref(Context context, String key, Object value) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, ((Integer) value).intValue());
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Float) {
            editor.putFloat(key, ((Float) value).floatValue());
        } else if (value instanceof Long) {
            editor.putLong(key, ((Long) value).longValue());
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * The runtime type of the default selects the typed getter, so it must match the type stored
     * under key, or SharedPreferences throws ClassCastException. A null or unsupported default
     * returns null without reading anything.
     */
    public static Object getPref(Context context, String key, Object defaultObj) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        if (defaultObj instanceof String) {
            return pref.getString(key, (String) defaultObj);
        } else if (defaultObj instanceof Integer) {
            return pref.getInt(key, ((Integer) defaultObj).intValue());
        } else if (defaultObj instanceof Boolean) {
            return pref.getBoolean(key, ((Boolean) defaultObj).booleanValue());
        } else if (defaultObj instanceof Float) {
            return pref.getFloat(key, ((Float) defaultObj).floatValue());
        } else if (defaultObj instanceof Long) {
            return pref.getLong(key, ((Long) defaultObj).longValue());
        } else {
            return null;
        }
    }

    public static void setLastNotifyTime(Context context, long time) {
        SharedPreferences preferences = context.getSharedPreferences(
                "setting", Context.MODE_PRIVATE);
        // commit() writes synchronously here, unlike the apply() setters above.
        preferences.edit().putLong("last_notify_time", time).commit();
    }

    public static long getLastNotifyTime(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                "setting", Context.MODE_PRIVATE);
        // Returns -1 when no time has been stored.
        return preferences.getLong("last_notify_time", -1l);
    }

    public static void setLocalPushEnabled(Context context, boolean enabled) {
        SharedPreferences preferences = context.getSharedPreferences(
                "setting", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("local_push_enable", enabled).commit();
    }


    public static void setLocalOrderPushEnabled(Context context, boolean enabled) {
        SharedPreferences preferences = context.getSharedPreferences(
                "setting", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("local_order_push_enable", enabled).commit();
    }

    public static void setLastOrderNotifyTime(Context context, long time) {
        SharedPreferences preferences = context.getSharedPreferences(
                "setting", Context.MODE_PRIVATE);
        preferences.edit().putLong("last_order_notify_time", time).commit();
    }

    public static long getLastOrderNotifyTime(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                "setting", Context.MODE_PRIVATE);
        // Uses its own key, separate from last_notify_time, and returns -1 when no order
        // notification time was saved.
        return preferences.getLong("last_order_notify_time", -1l);
    }

    public static void increaseHunyinLaunchCount(Context context) {
        // getPref returns an Integer here because the default 0 is boxed as Integer, and the cast
        // unboxes it.
        int i = (int) getPref(context, "bazi_launch_bazi_key_count_hunyin", 0);
        // The count saturates at 2. Successive calls see 0, 1 and 2, and after that they stop
        // writing, so the stored value never exceeds 2.
        if (i >= 2) {
            return;
        }
        putPref(context, "bazi_launch_bazi_key_count_hunyin", i + 1);
    }

    /**
     * Same capped counter as increaseHunyinLaunchCount, kept under its own key.
     */
    public static void increaseJinriyunchengLaunchCount(Context context) {
        int i = (int) getPref(context, "bazi_launch_bazi_key_count_jinriyuncheng", 0);
        if (i >= 2) {
            return;
        }
        putPref(context, "bazi_launch_bazi_key_count_jinriyuncheng", i + 1);
    }

    /**
     * 记录看完视频广告的时间
     *
     * @param context
     * @param deg
     */
    public static void recordWatchVideoTime(Context context, String deg) {
        SharedPreferences preferences = context.getSharedPreferences(
                "setting", Context.MODE_PRIVATE);
        // Each deg gets its own key; for example deg "90" gives "compass_watch_video_time90", so
        // times are tracked per deg value.
        String key = "compass_watch_video_time" + deg;
        preferences.edit().putLong(key, System.currentTimeMillis()).apply();
    }

    /**
     * 获取看完视频的时间
     *
     * @param context
     * @param deg
     * @return
     */
    public static long getWatchVideoTime(Context context, String deg) {
        SharedPreferences preferences = context.getSharedPreferences(
                "setting", Context.MODE_PRIVATE);
        String key = "compass_watch_video_time" + deg;
        // Returns 0 when nothing was recorded for this deg. In both methods a null deg turns into
        // a key ending in "null".
        return preferences.getLong(key, 0);
    }

    /**
     * 是否成功看完指南针视频广告
     *
     * @param context
     * @return
     */
    public static boolean isWatchVideoSuccess(Context context) {
        // A single flag for the whole app, unlike the per-deg watch times above.
        SharedPreferences preferences = context.getSharedPreferences(
                "setting", Context.MODE_PRIVATE);
        return preferences.getBoolean(
                "compass_watch_video_success_in_jiajvfengshui", false);
    }

    /**
     * 设置是否成功看完指南针视频广告
     *
     * @param context
     */
    public static void setWatchVideoSuccess(Context context, boolean isSuccess) {
        SharedPreferences preferences = context.getSharedPreferences(
                "setting", Context.MODE_PRIVATE);
        preferences.edit()
                .putBoolean("compass_watch_video_success_in_jiajvfengshui",
                        isSuccess).apply();
    }

    /**
     * 设置默认人 id
     */
    public static void setDefaultPersonId(Context context, String personId) {
        // Uses the separate "dade_data" file rather than "setting", and commit() makes the write
        // synchronous.
        SharedPreferences sp = context.getSharedPreferences("dade_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("default_person_id", personId);
        edit.commit();
    }
}
