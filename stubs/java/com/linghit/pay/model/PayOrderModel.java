/*
 * Stand-in for the maker's pay SDK (com.linghit.pay): an order of the pay service, as its list
 * and pay screens read it.
 */
package com.linghit.pay.model;

public class PayOrderModel {
    private String orderId;
    private String subject;

    public String getOrderId() {
        return orderId;
    }

    public String getSubject() {
        return subject;
    }
}
