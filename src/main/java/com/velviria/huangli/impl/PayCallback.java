package com.velviria.huangli.impl;

/**
 * Told when a payment started through HuangliPayUtils.pay has gone through.
 */
public interface PayCallback {

    /**
     * Takes no arguments: the callback learns only that the payment succeeded.
     */
    void onEmptyHook();
}
