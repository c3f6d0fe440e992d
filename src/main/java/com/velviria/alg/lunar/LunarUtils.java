package com.velviria.alg.lunar;

import com.nlf.calendar.Solar;
import com.nlf.calendar.util.LunarUtil;

import java.util.Calendar;

/**
 * Solar to lunar conversion, handed on to cn.6tail:lunar.
 */
public class LunarUtils {

    /** The lunar date of the calendar's day, with the 60-cycle index of its hour. */
    public static Lunar solarToLunar(Calendar calendar) {
        com.nlf.calendar.Lunar day = Solar.fromCalendar(calendar).getLunar();
        Lunar lunar = new Lunar();
        lunar.lunarYear = day.getYear();
        // The library gives a leap month as a negative number, e.g. -4; the sign becomes
        // leapMonth.
        lunar.lunarMonth = Math.abs(day.getMonth());
        lunar.leapMonth = day.getMonth() < 0;
        lunar.lunarDay = day.getDay();
        // The hour pillar is turned back into its 0..59 index.
        lunar.cyclicalTime = LunarUtil.getJiaZiIndex(day.getTimeInGanZhi());
        return lunar;
    }

    /** The 60-cycle index of the lunar year (turning at the lunar new year) the day falls in. */
    public static int getLunarYearIndex(Calendar calendar) {
        return LunarUtil.getJiaZiIndex(Solar.fromCalendar(calendar).getLunar().getYearInGanZhi());
    }
}
