/*
 * Stand-in for the maker's app-id helper (oms.mmc SDK, not served): the visitor id is made once
 * per installation and kept in preferences; no product id is configured here.
 */
package oms.mmc.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class AppIdManager {
    private static final AppIdManager INSTANCE = new AppIdManager();

    public static AppIdManager getInstance() {
        return INSTANCE;
    }

    public synchronized String getVisitorId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("mmc_app_id", Context.MODE_PRIVATE);
        String id = sp.getString("visitor_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("visitor_id", id).apply();
        }
        return id;
    }

    public String getProductId(Context context) {
        return null;
    }
}
