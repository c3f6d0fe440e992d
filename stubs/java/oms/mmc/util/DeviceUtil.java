/*
 * Stand-in for the maker's device ids (oms.mmc SDK, not served): the device's Android id, and an
 * id made once for this installation and kept in the SDK's preferences.
 */
package oms.mmc.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtil {
    private static final String KEY_UNIQUE_ID = "oms_mmc_unique_id";

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? getUniqueId(context) : id;
    }

    public static synchronized String getUniqueId(Context context) {
        SharedPreferences prefs = PreferenceUtil.prefs(context);
        String id = prefs.getString(KEY_UNIQUE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_UNIQUE_ID, id).apply();
        }
        return id;
    }
}
