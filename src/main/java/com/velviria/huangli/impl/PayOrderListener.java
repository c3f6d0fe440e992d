package com.velviria.huangli.impl;

import com.linghit.pay.model.PayOrderModel;

/**
 * Pays an order that the pay service already holds.
 */
public interface PayOrderListener {

    /**
     * Takes an order that already exists rather than creating a new one.
     */
    void startPayment(PayOrderModel payOrderModel);
}
