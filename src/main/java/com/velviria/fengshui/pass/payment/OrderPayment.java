/*
 * Payment module that builds pay parameters from an order request and hands them to
 * MMCPayController. onCreate creates the controller, so onActivityResult, release and startPayment
 * all need onCreate to have run first or they hit a null controller.
 */
package com.velviria.fengshui.pass.payment;

import android.content.Intent;
import android.os.Bundle;

import oms.mmc.fu.core.module.order.OrderModule;
import oms.mmc.fu.core.module.order.PayChannelConfig;
import oms.mmc.fu.core.module.order.PaymentParams;
import oms.mmc.pay.MMCPayController;
import oms.mmc.pay.PayIntentParams;
import oms.mmc.util.Logger;

public class OrderPayment extends OrderModule {
    /**
     * Read once when the class loads and shared by every instance as the channel list given to the
     * controller.
     */
    private static final String[] payChannels = PayChannelConfig.getPayChannels();
    private MMCPayController payController = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every activity result to the controller unfiltered.
        payController.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payController = new MMCPayController(getActivity(), this);
    }

    public void release() {
        payController.onDestroy();
    }

    @Override
    protected String getPayType() {
        return "1003";
    }

    @Override
    public void startPayment(final String order, final String serverId, final String from, final MMCPayController.ServiceContent serviceContent, final PaymentParams params) {
        String log = "pay--> shopName:" + params.shopName + " content:" + params.shopContent;

        float price = params.price;

        // 调试模式下使用测试价格
        if (Logger.DEBUG) {
            // In debug builds the price sent is 0.01, whatever params.price holds.
            price = (float) 0.01;
        }

        PayIntentParams payParams = new PayIntentParams();
        payParams.orderId = null;
        payParams.serverId = serverId;
        payParams.useChannelList = true;
        payParams.payChannels = payChannels;
        payParams.isSubscription = false;
        payParams.price = price;
        payParams.shopName = params.shopName;
        payParams.shopContent = params.shopContent;
        payParams.from = from;
        payParams.serviceContent = serviceContent;
        payParams.showLoading = true;

        // payFlow is a static field, so setting it here changes the flow for every
        // MMCPayController; it is set on each call before goPay.
        MMCPayController.payFlow = MMCPayController.MMCPayFlow.GMPAY;
        payController.goPay(getActivity(), payParams);
    }
}
