/*
 * Stand-in for the maker's pay SDK (com.linghit.pay): an order the pay service holds, as Gson reads
 * it from the service's order list.
 */
package com.linghit.pay.model;

import java.io.Serializable;
import java.util.List;

public class PayOrderModel implements Serializable {
    private String orderId;
    private String subject;
    private String paidAt;
    private Products products;

    public String getOrderId() {
        return orderId;
    }

    public String getSubject() {
        return subject;
    }

    public String getPaidAt() {
        return paidAt;
    }

    public Products getProducts() {
        return products;
    }

    /** The items the order bought. */
    public static class Products implements Serializable {
        private List<PayPointModel> list;

        public List<PayPointModel> getList() {
            return list;
        }
    }
}
