/*
 * Stand-in for the bazi module's date formats (maker's SDK, not served): formatters that take a
 * Calendar.
 */
package oms.mmc.app.baziyunshi.constant;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateFormats {
    /** Date and time to the minute, e.g. 1990-01-02 08:30. */
    public static final CalendarFormat DATE_FORMAT = new CalendarFormat("yyyy-MM-dd HH:mm");

    public static class CalendarFormat {
        private final String pattern;

        public CalendarFormat(String pattern) {
            this.pattern = pattern;
        }

        public String format(Calendar calendar) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(calendar.getTimeZone());
            return format.format(calendar.getTime());
        }
    }
}
