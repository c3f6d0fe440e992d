/*
 * Stand-in for the maker's app store helper (oms.mmc SDK, not served): opens the store page of a
 * package, in the store app if there is one, else in the browser.
 */
package oms.mmc.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class MarketUtils {
    public static void openStorePage(Context context, String packageName) {
        if (context == null || packageName == null) {
            return;
        }
        if (!start(context, "market://details?id=" + packageName)) {
            start(context, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    /** The store page of this app, where the user rates it. */
    public static void openRatingPage(Context context) {
        openStorePage(context, context.getPackageName());
    }

    private static boolean start(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
