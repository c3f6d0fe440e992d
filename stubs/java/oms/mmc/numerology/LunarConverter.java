/*
 * Stand-in for the maker's calendar (oms.mmc.numerology): solar to lunar, through cn.6tail's
 * lunar calendar.
 */
package oms.mmc.numerology;

import java.util.Calendar;

public class LunarConverter {
    public static Lunar solarToLunar(Calendar calendar) {
        return new Lunar(com.nlf.calendar.Solar.fromCalendar(calendar).getLunar());
    }
}
