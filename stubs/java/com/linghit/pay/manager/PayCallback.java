/*
 * Stand-in for the maker's pay SDK (com.linghit.pay, Google Play billing inside): what a purchase
 * tells its caller.
 */
package com.linghit.pay.manager;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

public interface PayCallback {
    void onSuccess(String orderId, Purchase purchase, SkuDetails skuDetails);

    void onFail(String serverId);

    void onCancel();
}
