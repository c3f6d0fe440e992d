package com.velviria.fengshui.pass.callback;

/**
 * Listener for the start, success and failure of a payment, keyed by order.
 */
public interface PayEventListener {
    void onStart(String order,String from);

    void onSuccess(String order,String serverId,String str);

    void onFailure(String order,String serverId,String str);
}
