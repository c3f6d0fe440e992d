/*
 * Stand-in for the maker's pay SDK (com.linghit.pay): an old order re-sent to the pay backend.
 */
package com.linghit.pay.model;

public class UploadOrderModel extends PayParams {
    private String orderId;
    private float amount;
    private String currency;
    private String payStatus;
    private String subject;
    private String description;
    private String channel;
    private String createdAt;
    private String paidAt;
    private String location;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setPaidAt(String paidAt) {
        this.paidAt = paidAt;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setProduct(Products product) {
        setProducts(java.util.Collections.singletonList(product));
    }
}
