/*
 * Stand-in for the ziwei module's order recovery (maker's SDK, not served): the module keeps no
 * orders here, so there is nothing to recover.
 */
package oms.mmc.fortunetelling.independent.ziwei.pay;

import android.content.Context;

public class ZiWeiOrderRecoverHelper {
    private static final ZiWeiOrderRecoverHelper INSTANCE = new ZiWeiOrderRecoverHelper();

    public static ZiWeiOrderRecoverHelper getInstance() {
        return INSTANCE;
    }

    public void recoverOrders(Context context) {
        oms.mmc.util.LogUtils.log("ZiWeiOrderRecoverHelper", "ziwei module not present, no orders to recover");
    }
}
