/*
 * Stand-in for the fast kit's resource helper (maker's SDK, not served): resources of the
 * application, which MMCApplication hands over when it starts.
 */
package oms.mmc.fast.base.util;

import android.content.Context;
import android.content.res.Resources;

public class ResUtils {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    private static Resources resources() {
        if (appContext == null) {
            throw new IllegalStateException("ResUtils is used before the application started");
        }
        return appContext.getResources();
    }

    public static int dp2px(int dp) {
        Resources res = appContext != null ? appContext.getResources() : Resources.getSystem();
        return Math.round(dp * res.getDisplayMetrics().density);
    }

    public static String getString(int resId, Object... args) {
        return args == null || args.length == 0 ? resources().getString(resId) : resources().getString(resId, args);
    }

    public static int getColor(int colorRes) {
        return resources().getColor(colorRes, null);
    }
}
