/*
 * Stand-in for the maker's app store helper under another name (oms.mmc SDK, not served).
 */
package oms.mmc.util;

import android.content.Context;

public class MarketUtil {
    public static void openMarket(Context context, String packageName) {
        MarketUtils.openStorePage(context, packageName);
    }
}
