/*
 * Serializable bag of one payment's inputs; OrderPayManager reads degree, fangwei, shopContent and
 * buyItem, and overwrites buyItem with the goodId.
 */
package com.velviria.fengshui.lib_base.order;

import java.io.Serializable;

import oms.mmc.user.PersonMap;

public class PaymentParams implements Serializable {
    private static final long serialVersionUID = -5875884680827488218L;

    public String id;
    public String note;
    public PersonMap person;
    public int degree;
    public String fangwei;
    public int preciseDegrees;
    public String shopName;
    public String shopContent;
    public int buyItem;

    public PaymentParams() {
    }

    public PaymentParams(int buyItem) {
        this.buyItem = buyItem;
    }
}
