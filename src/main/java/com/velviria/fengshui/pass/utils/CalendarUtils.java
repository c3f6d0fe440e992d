/*
 * Tells whether a timestamp or Calendar falls on today's date by comparing only year, month and
 * day-of-month, so the time of day is ignored.
 */
package com.velviria.fengshui.pass.utils;

import java.util.Calendar;

public class CalendarUtils {

    public static boolean isSameDayAsMillis(long keyMillis) {
        Calendar exactDay = Calendar.getInstance();
        exactDay.setTimeInMillis(keyMillis);
        return isSameDayAsNow(exactDay);
    }

    public static boolean isSameDayAsNow(Calendar exactDay) {
        Calendar now = Calendar.getInstance();
        return isSameDay(exactDay, now);
    }

    /**
     * Fields are read in each Calendar's own time zone, so 00:01 and 23:59 on one date compare
     * equal.
     */
    public static boolean isSameDay(Calendar lh, Calendar rh) {
        return lh.get(Calendar.YEAR) == rh.get(Calendar.YEAR) &&
                lh.get(Calendar.MONTH) == rh.get(Calendar.MONTH) &&
                lh.get(Calendar.DAY_OF_MONTH) == rh.get(Calendar.DAY_OF_MONTH);
    }
}
