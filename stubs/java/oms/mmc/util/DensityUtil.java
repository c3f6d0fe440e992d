/*
 * Stand-in for the maker's density helper (oms.mmc SDK, not served): dp to pixels.
 */
package oms.mmc.util;

import android.content.Context;

public class DensityUtil {
    public static int dipToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
