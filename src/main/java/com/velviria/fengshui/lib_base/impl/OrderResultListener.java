/*
 * Callback pair that reports whether an order ended in success or in payment failure.
 */
package com.velviria.fengshui.lib_base.impl;

public interface OrderResultListener {
    /**
     * 订单结果
     */
    void onSuccess();

    /**
     * 订单结果 - 支付失败
     */
    void onFailure();
}
