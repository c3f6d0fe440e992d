/*
 * Stand-in for the maker's dp to px helper under another name (oms.mmc SDK, not served).
 */
package oms.mmc.util;

import android.content.Context;

public class DisplayUtils {
    public static int dipToPx(Context context, float dp) {
        return DensityUtil.dp2px(context, dp);
    }
}
