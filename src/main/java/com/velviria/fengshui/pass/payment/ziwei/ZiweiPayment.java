/*
 * Payment provider that starts a purchase for a list of products and routes the outcome back to
 * the host and to analytics. onCreate makes a non-cancelable loading dialog. payWithProducts
 * builds PayParams tagged with a fixed code, a module name and the record, attaches the user id
 * when a session is logged in, and passes a callback to PayManager. Each outcome dismisses the
 * loading dialog, forwards to the inherited payCallback if one is set, and logs an event.
 */
package com.velviria.fengshui.pass.payment.ziwei;

import android.os.Bundle;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.linghit.pay.ToastUtils;
import com.linghit.pay.manager.PayManager;
import com.linghit.pay.model.PayParams;
import com.velviria.fengshui.lib_base.utils.AnalyticsHelper;
import com.velviria.linghit.login.core.UserSession;

import java.util.List;

import oms.mmc.fortunetelling.independent.ziwei.provider.PayOrderData;
import oms.mmc.fortunetelling.independent.ziwei.provider.PayProvider;
import oms.mmc.fortunetelling.independent.ziwei.view.LoadingDialog;

public class ZiweiPayment extends PayProvider {
    private LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setCancelable(false);
    }

    @Override
    public void payWithProducts(PayOrderData productInfo, List<PayParams.Products> products) {
        final PayParams payParams = PayParams.genPayParams(
                getActivity(),
                "10202",
                "ziwei",
                productInfo.getRecord(),
                products
        );

        // Without a login the params carry no user id.
        if (UserSession.getInstance().isLoggedIn()) {
            payParams.setUserId(UserSession.getInstance().getUserId());
        }

        PayManager.getInstance().startPay(
                getActivity(),
                payParams,
                new com.linghit.pay.manager.PayCallback() {
                    @Override
                    public void onSuccess(String serverId, Purchase purchase, SkuDetails details) {
                        loadingDialog.dismiss();
                        if (payCallback != null) {
                            payCallback.onPaySuccess(serverId);
                        }

                        // The price is converted from micros, so 4990000 becomes 4.99 in the SKU
                        // currency; purchase and details are dereferenced here, so both must be
                        // non-null on success.
                        AnalyticsHelper.trackPurchase(details.getPriceAmountMicros() / 1000000f, details.getPriceCurrencyCode(), serverId, purchase.getOrderId());
                    }

                    @Override
                    public void onFail(String serverId) {
                        loadingDialog.dismiss();
                        // The toast text is the serverId string as given by the pay callback.
                        ToastUtils.showToast(getActivity(), serverId);
                        if (payCallback != null) {
                            payCallback.onPayFailed();
                        }

                        Bundle bundle = new Bundle();
                        // Failure and cancel events carry the same two keys, info with the product
                        // string and module. They differ only in the info prefix and the event
                        // name.
                        bundle.putString("info", "pay ziwei failure serverId:" + payParams.getProductString());
                        bundle.putString("module", "ziwei");
                        AnalyticsHelper.instance.logEvent(getContext(), "pay_failure", bundle);
                    }

                    @Override
                    public void onCancel() {
                        loadingDialog.dismiss();
                        if (payCallback != null) {
                            payCallback.onPayCancel();
                        }

                        Bundle bundle = new Bundle();
                        bundle.putString("info", "pay ziwei cancel serverId:" + payParams.getProductString());
                        bundle.putString("module", "ziwei");
                        AnalyticsHelper.instance.logEvent(getContext(), "pay_cancel", bundle);
                    }
                }
        );
    }

}
