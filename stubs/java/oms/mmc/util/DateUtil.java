/*
 * Stand-in for the maker's date helper (oms.mmc SDK, not served).
 */
package oms.mmc.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    /** Today as year-month-day, e.g. 2024-03-09. */
    public static String getTodayString() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
