/*
 * Stand-in for the maker's dp to px helper (oms.mmc SDK, not served): a length in dp times the
 * screen density, rounded to whole pixels.
 */
package oms.mmc.util;

import android.content.Context;

public class DensityUtil {
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    public static int dpToPx(Context context, int dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }
}
