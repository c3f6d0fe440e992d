/*
 * Formats a date as GMT+8 wall-clock time by shifting the instant from the device's current
 * whole-hour offset to eight hours.
 */
package com.velviria.linghit.login.http;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class GmtDateFormatter {

  private static String convertTimeZone(Date date, DateFormat form,
      TimeZone formTz, TimeZone toTz) {
    // Example: device at GMT+2 and target GMT+8 move the instant forward six hours, and the result
    // is formatted in the formatter's own zone.
    Date fromTZ = new Date(date.getTime() - formTz.getRawOffset());
    Date from = new Date(fromTZ.getTime() + toTz.getRawOffset());
    return formatDate(from, form);
  }

  public static String formatToChinaTime(Date date,
      SimpleDateFormat dateFormat) {
    TimeZone fromTz = TimeZone.getTimeZone("GMT" + getLocalGmtOffset());
    TimeZone toTz = TimeZone.getTimeZone("GMT+8");
    return convertTimeZone(date, dateFormat, fromTz, toTz);
  }

  private static String formatDate(Date date, DateFormat dateFormat) {
    return dateFormat.format(date);
  }

  /**
   * 获取当前时区 GMT offset
   */
  private static String getLocalGmtOffset() {
    TimeZone tz = Calendar.getInstance().getTimeZone();
    // Integer division truncates toward zero, so a +5:30 zone yields "+5".
    int hours = tz.getOffset(System.currentTimeMillis()) / (60 * 60 * 1000);
    return hours >= 0 ? ("+" + hours) : String.valueOf(hours);
  }

}
