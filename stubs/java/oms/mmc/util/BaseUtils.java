/*
 * Stand-in for the maker's utilities (oms.mmc.util): dp to pixels.
 */
package oms.mmc.util;

import android.content.Context;

public class BaseUtils {
    public static int dipToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
