package com.velviria.alg.lunar;

import com.nlf.calendar.util.LunarUtil;
import com.velviria.huangli.util.LunarNameProvider;

/**
 * A lunar date (made by LunarUtils.solarToLunar) and the sexagenary-cycle helpers the almanac
 * screens use. The calendar itself is cn.6tail:lunar's.
 */
public class Lunar {

    public int lunarYear;
    /** 1..12; a leap month has the number of the month it repeats. */
    public int lunarMonth;
    public int lunarDay;
    public boolean leapMonth;
    /** Index in the 60-cycle (0 = jia-zi) of the hour the date was made at. */
    public int cyclicalTime;

    public int getLunarMonth() {
        return lunarMonth;
    }

    /** The shichen of an hour of the day: 0 for 0:00, 1 for 1:00-2:59 ... 12 for 23:00. */
    public static int getLunarTime(int hourOfDay) {
        // Integer division pairs the hours: 1 and 2 give 1, 21 and 22 give 11, 23 gives 12.
        return (hourOfDay + 1) / 2;
    }

    /** e.g. "正月初一", "闰二月十一". */
    public static String getLunarDateString(Lunar lunar) {
        // lunarMonth indexes the library's month names directly, so it must be 1..12; a leap month
        // only adds the prefix.
        return (lunar.leapMonth ? "闰" : "") + LunarUtil.MONTH[lunar.lunarMonth] + "月" + LunarUtil.DAY[lunar.lunarDay];
    }

    public static int getTianGanIndex(int cyclical) {
        // cyclical runs 0..59; e.g. 40 gives stem 0 (jia) and, by getDiZhiIndex, branch 4 (chen).
        return cyclical % 10;
    }

    public static int getDiZhiIndex(int cyclical) {
        return cyclical % 12;
    }

    /** The stem of any index, counted on from jia; names from the provider when one is given. */
    public static String getTianGanString(int index, LunarNameProvider provider) {
        // Taken mod 10, so e.g. 23 gives 3 (ding).
        int i = index % 10;
        // The provider gets the 0-based i; LunarUtil.GAN is read at i + 1 as its names start at
        // index 1.
        return provider != null ? provider.getTianGan(i) : LunarUtil.GAN[i + 1];
    }

    public static String getDiZhiString(int index, LunarNameProvider provider) {
        int i = index % 12;
        return provider != null ? provider.getDiZhi(i) : LunarUtil.ZHI[i + 1];
    }

    /** The stem and branch of a year's 60-cycle index, e.g. 40 gives "甲辰". */
    public static String getLunarYearString(int yearIndex) {
        // Taken mod 60, so any non-negative count of years maps into the table.
        return LunarUtil.JIA_ZI[yearIndex % 60];
    }
}
