/*
 * Builds the two PaymentParams a date-selection payment needs, one describing the product and one
 * naming the order. It then starts the payment with a new OrderPayManager on each call. pay folds
 * the order's id and note into the product params, because only those reach startPayment. Both
 * success callbacks end in the caller's onEmptyHook, and a failure calls nothing on the callback.
 */
package com.velviria.huangli.util;

import android.app.Activity;
import android.text.TextUtils;

import com.linghit.pay.model.PayOrderModel;
import com.velviria.fengshui.lib_base.impl.PayListener;
import com.velviria.fengshui.lib_base.order.OrderPayManager;
import com.velviria.fengshui.lib_base.order.PaymentParams;
import com.velviria.huangli.impl.PayCallback;

/**
 * Pays the date-selection (择日) product through the app's OrderPayManager.
 */
public class HuangliPayUtils {

    /** The date-selection item of OrderPayManager's product groups. */
    public static final int ZERI_PAY_ITEM = 20;

    /**
     * Shared instance; pay keeps nothing between calls, so one instance serves every caller.
     */
    private static final HuangliPayUtils INSTANCE = new HuangliPayUtils();

    public static HuangliPayUtils getInstance() {
        return INSTANCE;
    }

    /** What is bought: the date-selection item, named after the order's subject when it has one. */
    public static PaymentParams getProducts(PayOrderModel order, String serviceKey) {
        PaymentParams params = new PaymentParams(ZERI_PAY_ITEM);
        params.fangwei = serviceKey;
        params.shopContent = serviceKey;
        // Falls back to the service key when the order is null or its subject is empty, e.g. a
        // null order with key "abc" gives shopName "abc".
        params.shopName = order != null && !TextUtils.isEmpty(order.getSubject()) ? order.getSubject() : serviceKey;
        params.degree = -1;
        params.preciseDegrees = -1;
        return params;
    }

    /** Which order is paid. */
    public static PaymentParams getOrderParams(String serviceKey, String orderId) {
        PaymentParams params = new PaymentParams(ZERI_PAY_ITEM);
        params.id = orderId;
        params.note = serviceKey;
        return params;
    }

    public void pay(Activity activity, PaymentParams orderParams, PaymentParams productParams, final PayCallback callback) {
        // Changes the caller's productParams in place; without these two copies the id and note
        // set by getOrderParams would never reach the manager.
        productParams.id = orderParams.id;
        productParams.note = orderParams.note;
        OrderPayManager manager = new OrderPayManager();
        manager.setPayListener(new PayListener() {
            @Override
            public void onPaySuccess(String orderNo, String serviceId) {
                callback.onEmptyHook();
            }

            @Override
            public void onPaySuccessWithDetails(String orderNo, String serviceId, String fangwei, int degree) {
                callback.onEmptyHook();
            }

            @Override
            public void onPayFailure() {
            }
        });
        manager.startPayment(activity, productParams, ZERI_PAY_ITEM);
    }
}
