/*
 * Plain stand-in for Adjust attribution (an analytics service, not rebuilt here): an event to
 * track.
 */
package com.adjust.sdk;

public class AdjustEvent {
    final String token;
    double revenue;
    String currency;
    String orderId;

    public AdjustEvent(String token) {
        this.token = token;
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Ignored here, unlike Adjust.
     */
    public void addCallbackParameter(String key, String value) {
    }
}
