package com.velviria.huangli.util;

/**
 * Weekday names in Chinese.
 */
public class WeekdayUtils {

    private static final String[] NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    /** "1" (Calendar.SUNDAY) gives "日", "2" gives "一" ... "7" gives "六". */
    public static String getWeekdayName(String dayOfWeek) {
        // Throws on non-numeric text and on any value outside 1 to 7.
        return NAMES[Integer.parseInt(dayOfWeek) - 1];
    }
}
