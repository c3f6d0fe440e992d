/*
 * Stand-in for the maker's solar to lunar conversion under another name (oms.mmc SDK, not served).
 */
package oms.mmc.numerology;

import java.util.Calendar;

public class LunarUtils {
    public static Lunar solarToLunar(Calendar solar) {
        return LunarConverter.solarToLunar(solar);
    }
}
