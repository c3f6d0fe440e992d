/*
 * Stand-in for the bazi module's date text (maker's SDK, not served): a birth time as the app
 * shows it, e.g. 1990年01月02日 08时.
 */
package oms.mmc.app.baziyunshi.util;

import android.content.Context;

import java.util.Calendar;
import java.util.Locale;

public class BaziDateUtils {
    public static String formatDate(Context context, Calendar calendar) {
        return String.format(Locale.US, "%04d年%02d月%02d日 %02d时",
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY));
    }
}
