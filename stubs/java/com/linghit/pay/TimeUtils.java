/*
 * Stand-in for the maker's pay SDK (com.linghit.pay): the time formats the pay backend takes.
 */
package com.linghit.pay;

import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {
    /** The device's offset from UTC in hours, e.g. "8" or "-5.5". */
    public static String getTimeZone() {
        float hours = TimeZone.getDefault().getRawOffset() / 3600000f;
        return hours == (int) hours ? String.valueOf((int) hours) : String.valueOf(hours);
    }

    public static String formatTime(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
    }

    public static String formatDate(long time) {
        return formatTime("yyyyMMddHHmmss", time);
    }

    /** Hands a web pay screen's result on; no pay screen of the SDK is stood in for, so none arrives. */
    public static void handlePayResult(int requestCode, int resultCode, Intent data, OnPayResultListener listener) {
    }
}
