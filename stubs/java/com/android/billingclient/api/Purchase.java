/*
 * Plain stand-in for Google Play Billing's Purchase (billing is a service that is not rebuilt
 * here): the purchase the pay SDK stand-in hands over, read from its JSON as the real class does.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final JSONObject json;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        json = new JSONObject(jsonPurchaseInfo);
    }

    public String getOrderId() {
        return json.optString("orderId");
    }
}
