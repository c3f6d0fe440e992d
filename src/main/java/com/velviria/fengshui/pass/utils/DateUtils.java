/*
 * Date helpers built on SimpleDateFormat in the default time zone. One parses "yyyy-MM-dd
 * HH:mm:ss" text into epoch milliseconds, one builds a minute-precision key from separate fields,
 * and one renders a timestamp as year, month, day and hour, with unit words taken from string
 * resources.
 */
package com.velviria.fengshui.pass.utils;

import android.content.Context;

import com.velviria.fengshui.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class DateUtils {
    /**
     * Shared formatter instances; SimpleDateFormat is not thread-safe, so any concurrent use of
     * these needs outside locking.
     */
    public static List<SimpleDateFormat> dateFormats = Arrays.asList(
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"),
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S"),
            new SimpleDateFormat("yyyy-MM-dd")
    );

    public static long parseTimestamp(String dateStr) {
        try {
            // Text that does not parse falls back to the current time, so a bad string reads as
            // "now".
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return System.currentTimeMillis();
        }
    }

    public static String formatDateKey(int year, int month, int date, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // month is zero-based, as Calendar expects. Seconds keep the current time's value but the
        // key drops them: (2020, 0, 5, 9, 3) gives "202001050903".
        c.set(year, month, date, hour, minute);
        return new SimpleDateFormat("yyyyMMddHHmm").format(c.getTime());
    }

    public static String formatDateTime(Context mContext, long dateTimeStamp) {
        Calendar c = Calendar.getInstance();

        c.setTimeInMillis(dateTimeStamp);
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        int mHour = c.get(Calendar.HOUR_OF_DAY);
        String format = "%d" + mContext.getString(R.string.oms_mmc_year)
                + "%d" + mContext.getString(R.string.oms_mmc_month)
                + "%d" + mContext.getString(R.string.oms_mmc_day)
                + "%d" + mContext.getString(R.string.oms_mmc_hour)
                + "";
        // Calendar months are zero-based, hence mMonth + 1.
        return String.format(format, mYear, mMonth + 1, mDay, mHour);
    }
}
