/*
 * Thin wrappers over a pay SDK. They build payment params with fixed identifiers, fetch the price
 * configuration and cache its raw response body in SharedPreferences under "lingji_price_key_sp",
 * and pass activity results to the SDK's result handler.
 */
package com.velviria.fengshui.lib_base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.linghit.pay.OnPayResultListener;
import com.linghit.pay.TimeUtils;
import com.linghit.pay.http.PayHttpClient;
import com.linghit.pay.model.PayParams;
import com.linghit.pay.model.PayParams.Products;
import com.lzy.okgo.model.Response;
import com.velviria.linghit.login.core.UserSession;

import java.util.List;

import oms.mmc.util.SpUtils;

public class LingjiPayHelper {

    public static String getUserId() {
        return UserSession.getInstance().getUserId();
    }

    /**
     * The two fixed strings are always sent; only the order name and products come from the
     * caller.
     */
    public static PayParams genPayParams(Activity activity, String name, List<Products> products) {
        return PayParams.genPayParams(activity, "10202", "ziwei", name, products);
    }

    public static void requestPrice(Context context) {
        requestPriceWithCallback(context, null);
    }

    /**
     * The body is saved before the listener is told, so onSuccess can read the cached value at
     * once. The listener is notified only on success; a failed request gives no callback.
     */
    public static void requestPriceWithCallback(final Context context, final PriceListener listener) {
        PayHttpClient.requestConfig(context, "price", new com.lzy.okgo.callback.StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                SpUtils.saveString(context, "lingji_price_key_sp", response.body());
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        }, true);
    }

    /**
     * Passes the onActivityResult arguments to the SDK handler unchanged.
     */
    public static void onPayResult(int requestCode, int resultCode, Intent data, OnPayResultListener callback) {
        TimeUtils.handlePayResult(requestCode, resultCode, data, callback);
    }

    public interface PriceListener {

        public void onSuccess();

    }


}
