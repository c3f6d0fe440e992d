/*
 * Stand-in for the maker's solar to lunar conversion (oms.mmc SDK, not served).
 */
package oms.mmc.numerology;

import java.util.Calendar;

public class LunarConverter {
    public static Lunar solarToLunar(Calendar solar) {
        return new Lunar(solar);
    }
}
