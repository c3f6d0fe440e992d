/*
 * Stand-in for the bazi module's order recovery (maker's SDK, not served): the module keeps no
 * orders here, so there is nothing to recover.
 */
package oms.mmc.app.baziyunshi.pay;

import android.content.Context;

public class OrderRecoverHelper {
    private static final OrderRecoverHelper INSTANCE = new OrderRecoverHelper();

    public static OrderRecoverHelper getInstance() {
        return INSTANCE;
    }

    public void recoverOrders(Context context) {
        oms.mmc.util.LogUtils.log("OrderRecoverHelper", "bazi module not present, no orders to recover");
    }
}
