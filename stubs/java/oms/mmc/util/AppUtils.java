/*
 * Stand-in for the maker's app helper (oms.mmc SDK, not served): store links for sharing, the
 * system share sheet, text lookup, and whether data sync can run.
 */
package oms.mmc.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.Map;

public class AppUtils {
    /** The app's Google Play page. */
    public static String getGmDownloadUrl(Activity activity) {
        return "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
    }

    /** The app's page in the device's app store. */
    public static String getDownloadUrl(Activity activity) {
        return "market://details?id=" + activity.getPackageName();
    }

    /** Opens the system share sheet with the text and the link. */
    public static void share(Activity activity, String title, String url, String text) {
        StringBuilder body = new StringBuilder();
        if (!TextUtils.isEmpty(text)) {
            body.append(text);
        }
        if (!TextUtils.isEmpty(url) && (text == null || !text.contains(url))) {
            body.append(body.length() > 0 ? " " : "").append(url);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, body.toString());
        try {
            activity.startActivity(Intent.createChooser(send, title));
        } catch (ActivityNotFoundException e) {
            LogUtils.error("no app to share with", e);
        }
    }

    /** The text the table holds for the key; without a table or an entry, the key itself. */
    public static String getString(Context context, Map<String, String> table, String key) {
        if (table != null && table.containsKey(key)) {
            return table.get(key);
        }
        return key;
    }

    /** Sync needs the network, so it is off while there is none. */
    public static boolean isSyncDisabled(Context context) {
        return !NetworkUtils.isNetworkAvailable(context, false);
    }
}
