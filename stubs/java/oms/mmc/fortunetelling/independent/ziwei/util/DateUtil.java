/*
 * Stand-in for the ziwei module's date parser (maker's SDK, not served): a birth time written as a
 * date with or without the time, or as milliseconds, to a Calendar; the current time when it is
 * none of these.
 */
package oms.mmc.fortunetelling.independent.ziwei.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtil {
    private static final String[] PATTERNS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH", "yyyy-MM-dd", "yyyyMMddHHmmss", "yyyyMMddHHmm", "yyyyMMdd"
    };

    public static Calendar parseTime(String text) {
        Calendar calendar = Calendar.getInstance();
        if (text == null || text.trim().isEmpty()) {
            return calendar;
        }
        String value = text.trim();
        if (value.matches("\\d{13}") || value.matches("\\d{10}")) {
            long time = Long.parseLong(value);
            calendar.setTimeInMillis(value.length() == 10 ? time * 1000 : time);
            return calendar;
        }
        // The longer forms come first, as a shorter one would also read the start of a longer text.
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            try {
                calendar.setTime(format.parse(value));
                return calendar;
            } catch (ParseException e) {
                // tries the next form
            }
        }
        return calendar;
    }
}
