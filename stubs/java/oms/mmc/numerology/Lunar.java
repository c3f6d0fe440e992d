/*
 * Stand-in for the maker's calendar (oms.mmc.numerology): a date's lunar year and month, from
 * cn.6tail's lunar calendar.
 */
package oms.mmc.numerology;

public class Lunar {
    private final com.nlf.calendar.Lunar lunar;

    Lunar(com.nlf.calendar.Lunar lunar) {
        this.lunar = lunar;
    }

    public int getLunarYear() {
        return lunar.getYear();
    }

    /** 1 to 12; a leap month counts as the month it repeats. */
    public int getLunarMonth() {
        return Math.abs(lunar.getMonth());
    }

    public int getSolarYear() {
        return lunar.getSolar().getYear();
    }

    public int getSolarMonth() {
        return lunar.getSolar().getMonth();
    }

    public int getSolarDay() {
        return lunar.getSolar().getDay();
    }

    public int getSolarHour() {
        return lunar.getSolar().getHour();
    }

    public int getSolarMinute() {
        return lunar.getSolar().getMinute();
    }
}
