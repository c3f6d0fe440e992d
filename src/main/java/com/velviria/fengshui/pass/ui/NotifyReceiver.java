/*
 * Drives a daily reminder alarm that targets this receiver. onReceive loads hour and minute from
 * the default preferences (9:00 if unset), cancels the existing alarm and records the current time
 * as the last notification. If the "fengshui_tixing" preference is on, it reschedules for the next
 * day. scheduleAlarm reads the static hour and minute, so a call before any onReceive in the
 * process schedules for 00:00.
 */
package com.velviria.fengshui.pass.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.velviria.fengshui.lib_base.utils.PrefsUtils;

import java.util.Calendar;

import oms.mmc.numerology.Lunar;
import oms.mmc.numerology.LunarUtils;

public class NotifyReceiver extends BroadcastReceiver {
    /**
     * Static state refreshed on each onReceive and read by scheduleAlarm.
     */
    private static SharedPreferences prefs;
    private static int hour;
    private static int minute;

    public static void cancelAlarm(Context context) {
        Intent t = new Intent(context, NotifyReceiver.class);

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Request code 0 and a zero flag must match the PendingIntent used when this alarm was
        // set, or cancel finds nothing to remove.
        PendingIntent operation = PendingIntent.getBroadcast(context, 0, t, 0);

        am.cancel(operation);
    }

    public static void scheduleAlarm(Context context) {
        // Schedule the alarm!
        Calendar calendar = Calendar.getInstance();
        // Because a day is added before the time is set, the first trigger is always tomorrow,
        // even if today's time has not passed. Example: 08:00 on the 5th with hour 9 gives
        // 09:00:00 on the 6th. Milliseconds are not reset and keep the current value.
        calendar.add(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);

        long time = calendar.getTimeInMillis();


        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        Lunar lunar = LunarUtils.solarToLunar(calendar);
        StringBuilder sb = new StringBuilder();
        sb.append("next == ")
                .append("y:").append(lunar.getSolarYear()).append(" ")
                .append("m:").append(lunar.getSolarMonth()).append(" ")
                .append("d:").append(lunar.getSolarDay()).append(" ")
                .append("h:").append(lunar.getSolarHour()).append(" ")
                .append("m:").append(lunar.getSolarMinute());
        sb.toString();
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Repeats every INTERVAL_DAY after the first trigger. Request code 0 and flags 0 match
        // cancelAlarm, so that call can remove this alarm.
        am.setRepeating(AlarmManager.RTC_WAKEUP, time, AlarmManager.INTERVAL_DAY, PendingIntent.getBroadcast(context, 0, new Intent(context, NotifyReceiver.class), 0));
    }

    public static void sendNotifyBroadcast(Context context) {
        // The explicit intent reaches only this receiver. onReceive then runs at once and
        // reschedules the alarm.
        Intent intent = new Intent(context, NotifyReceiver.class);
        context.sendBroadcast(intent);
    }


    public static void markNotified(Context context) {
        // Stores now as the last notification time and turns the local push flag on.
        PrefsUtils.setLastNotifyTime(context, Calendar.getInstance().getTimeInMillis());
        PrefsUtils.setLocalPushEnabled(context, true);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        hour = prefs.getInt("hour", 9);
        minute = prefs.getInt("minute", 0);

        // The old alarm is cancelled before any new one is set, so at most one repeating alarm
        // stays. markNotified runs even when reminders are switched off.
        cancelAlarm(context);
        markNotified(context);
        // A missing key counts as on, so reminders stay active until the preference is saved as
        // false.
        if (!prefs.getBoolean("fengshui_tixing", true)) {
            return;
        }

        scheduleAlarm(context);

        Calendar current = Calendar.getInstance();
        if (context == null) {
            return;
        }

        long lastNotifyTime = PrefsUtils.getLastNotifyTime(context);//上次通知的时间

        Calendar last = Calendar.getInstance();
        last.setTimeInMillis(lastNotifyTime);
        Lunar lunarlast = LunarUtils.solarToLunar(last);
        StringBuilder builder = new StringBuilder();
        builder.append("lasttime == ")
                .append("y:").append(lunarlast.getSolarYear()).append(" ")
                .append("m:").append(lunarlast.getSolarMonth()).append(" ")
                .append("d:").append(lunarlast.getSolarDay()).append(" ")
                .append("h:").append(lunarlast.getSolarHour()).append(" ")
                .append("m:").append(lunarlast.getSolarMinute());
        builder.toString();

        int toYear = current.get(Calendar.YEAR);  // 年
        // Calendar.MONTH is zero-based, but it is only compared with another value from the same
        // field.
        int toMonth = current.get(Calendar.MONTH);  // 月
        int toDay = current.get(Calendar.DAY_OF_MONTH); // 日 今天

        current.setTimeInMillis(lastNotifyTime);
        int lastYear = current.get(Calendar.YEAR);
        int lastMonth = current.get(Calendar.MONTH);
        int lastDay = current.get(Calendar.DAY_OF_MONTH); // 上次的时间

        // The day gap is only checked within the same year and month. Last day 3 and today 10
        // returns here, but Jan 31 and Feb 2 fall through.
        if (toYear == lastYear && lastMonth == toMonth && Math.abs(toDay - lastDay) > 1) {
            // 同年同月且与上次通知相隔超过一天时不再处理
            return;
        }

        Calendar current2 = Calendar.getInstance();
        int toHour = current2.get(Calendar.HOUR_OF_DAY);
        int toMinute = current2.get(Calendar.MINUTE);
        // Only an exact hour-and-minute match records the notification again.
        if (toHour == hour && toMinute == minute) {
            markNotified(context);
        }

    }


}
