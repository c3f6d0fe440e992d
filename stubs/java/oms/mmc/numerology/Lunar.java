/*
 * Stand-in for the maker's lunar date (oms.mmc SDK, not served): a moment as solar date and time
 * with its lunar year and month, worked out by cn.6tail lunar.
 */
package oms.mmc.numerology;

import java.util.Calendar;

public class Lunar {
    private final Calendar solar;
    private final int lunarYear;
    private final int lunarMonth;

    Lunar(Calendar solar) {
        this.solar = (Calendar) solar.clone();
        com.nlf.calendar.Lunar lunar = com.nlf.calendar.Lunar.fromDate(solar.getTime());
        lunarYear = lunar.getYear();
        // The library marks a leap month with a minus sign; it counts as the month it repeats.
        lunarMonth = Math.abs(lunar.getMonth());
    }

    public int getLunarYear() {
        return lunarYear;
    }

    public int getLunarMonth() {
        return lunarMonth;
    }

    public int getSolarYear() {
        return solar.get(Calendar.YEAR);
    }

    public int getSolarMonth() {
        return solar.get(Calendar.MONTH) + 1;
    }

    public int getSolarDay() {
        return solar.get(Calendar.DAY_OF_MONTH);
    }

    public int getSolarHour() {
        return solar.get(Calendar.HOUR_OF_DAY);
    }

    public int getSolarMinute() {
        return solar.get(Calendar.MINUTE);
    }
}
