/*
 * Owns an OrderPayManager created in onCreate. launchPay stores the pay type, lets a subclass fill
 * the payment parameters and starts the payment. Both success callbacks go to saveRecords, which
 * builds order records for the stored type and uploads them. The upload result then either syncs
 * orders and calls onPaySuccess, or calls onPayFailed. Subclasses override fillPaymentParams,
 * onPaySuccess and onPayFailed.
 */
package com.velviria.huangli.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.velviria.fengshui.lib_base.bean.FengShuiRecordModel;
import com.velviria.fengshui.lib_base.impl.PayListener;
import com.velviria.fengshui.lib_base.order.OrderPayManager;
import com.velviria.fengshui.lib_base.order.OrderRecords;
import com.velviria.fengshui.lib_base.order.PaymentParams;
import com.velviria.fengshui.lib_base.ui.FslpLibBaseFragment;
import com.velviria.fengshui.lib_base.utils.OrderSyncHelper;

import java.util.List;

import oms.mmc.pay.PayCallbacks;

/**
 * A fragment that sells an item: the fragment twin of pass.ui.FslpBasePayableActivity. A paid
 * order's records are uploaded, then the orders are synced into the local store, which tells the
 * screens that listen for the sync.
 */
public abstract class BasePayFragment extends FslpLibBaseFragment {

    /**
     * This is created in onCreate, so launchPay works only after onCreate has run.
     */
    protected OrderPayManager paymentManager;
    /**
     * Set by launchPay and read later by saveRecords when the pay callback arrives. Starting a
     * second payment before the first reports back would record the second type for both.
     */
    protected int payType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paymentManager = new OrderPayManager();
        paymentManager.setPayListener(new PayListener() {
            @Override
            public void onPaySuccess(String orderNo, String serviceId) {
                // A plain success carries no direction details, so the records get an empty
                // fangwei and degree -1.
                saveRecords("", -1, orderNo);
            }

            @Override
            public void onPaySuccessWithDetails(String orderNo, String serviceId, String fangwei, int degree) {
                saveRecords(fangwei, degree, orderNo);
            }

            @Override
            public void onPayFailure() {
                onPayFailed();
            }
        });
    }

    public Context getFragmentContext() {
        // Uses the base fragment's context field when it is set, and getContext otherwise.
        return context != null ? context : getContext();
    }

    public void setTopBarEnabled(boolean enabled) {
        requestTopView(enabled);
    }

    /** Starts paying for the item with the given OrderPayManager pay type. */
    public void launchPay(int payType) {
        this.payType = payType;
        PaymentParams params = fillPaymentParams(new PaymentParams(payType));
        // If a subclass fills only shopContent, for example with "X", shopName becomes "X" as
        // well.
        if (TextUtils.isEmpty(params.shopName)) {
            params.shopName = params.shopContent;
        }
        paymentManager.startPayment(getActivity(), params, payType);
    }

    protected PaymentParams fillPaymentParams(PaymentParams params) {
        return params;
    }

    protected void onPaySuccess(String orderNo) {
    }

    protected void onPayFailed() {
    }

    private void saveRecords(String fangwei, int degree, final String orderNo) {
        // The application context is taken now, before the upload starts, so the result callback
        // does not need the fragment's own context.
        final Context appContext = getFragmentContext().getApplicationContext();
        List<FengShuiRecordModel> records = OrderRecords.buildRecords(payType, fangwei, degree, "", orderNo);
        OrderSyncHelper.postDelayedUpload(appContext, records, new PayCallbacks.ResultListener<Boolean>() {
            @Override
            public void onResult(Boolean saved) {
                // The order sync is requested before the subclass hook runs, so listening screens
                // are told about the paid order too.
                if (saved) {
                    OrderRecords.syncOrders(appContext);
                    onPaySuccess(orderNo);
                } else {
                    // A failed upload reaches the same onPayFailed hook as a failed payment, so a
                    // subclass cannot tell the two apart.
                    onPayFailed();
                }
            }
        });
    }
}
