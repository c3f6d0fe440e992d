/*
 * Stand-in for the maker's web URL helper (oms.mmc SDK, not served): adds the app, user, device
 * and channel to a page URL as query parameters, leaving out the empty ones.
 */
package oms.mmc.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

public class WebUrlUtils {
    public static String buildUrl(Context context, String appId, String url, String userId, String deviceId, String channel) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        append(builder, "appid", appId);
        append(builder, "userid", userId);
        append(builder, "deviceid", deviceId);
        append(builder, "channel", channel);
        return builder.build().toString();
    }

    private static void append(Uri.Builder builder, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            builder.appendQueryParameter(key, value);
        }
    }
}
