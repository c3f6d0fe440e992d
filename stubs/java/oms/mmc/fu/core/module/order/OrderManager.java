/*
 * Stand-in for the fu module's order service (maker's SDK, not served): its server cannot be had,
 * so a query starts and then fails.
 */
package oms.mmc.fu.core.module.order;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class OrderManager {
    private static OrderManager instance;

    public static synchronized OrderManager getInstance(Context context) {
        if (instance == null) {
            instance = new OrderManager();
        }
        return instance;
    }

    public void queryOrders(String userId, String imei, final OrderQueryCallback callback) {
        callback.onStart();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(false);
            }
        });
    }
}
