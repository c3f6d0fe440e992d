/*
 * Stand-in for the bazi module's dp to px helper (maker's SDK, not served).
 */
package oms.mmc.app.baziyunshi.util;

import android.content.Context;

public class DensityUtils {
    public static int dpToPx(Context context, int dp) {
        return oms.mmc.util.DensityUtil.dp2px(context, dp);
    }
}
