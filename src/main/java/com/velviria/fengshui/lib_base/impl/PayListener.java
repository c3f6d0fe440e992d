/*
 * Payment outcome callbacks; success is reported either with or without direction and degree
 * details.
 */
package com.velviria.fengshui.lib_base.impl;

public interface PayListener {
    void onPaySuccess(String orderNo, String serviceId);

    void onPaySuccessWithDetails(String orderNo, String serviceId, String fangwei, int degree);

    void onPayFailure();
}
