package com.velviria.fengshui.pass.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.core.view.WindowCompat;

import com.velviria.fengshui.lib_base.bean.FengShuiRecordModel;
import com.velviria.fengshui.lib_base.core.ResultCallback;
import com.velviria.fengshui.lib_base.impl.PayListener;
import com.velviria.fengshui.lib_base.order.OrderPayManager;
import com.velviria.fengshui.lib_base.order.OrderRecords;
import com.velviria.fengshui.lib_base.order.PaymentParams;
import com.velviria.fengshui.lib_base.ui.FslpLibBaseFragment;
import com.velviria.fengshui.lib_base.utils.OrderSyncHelper;

import java.util.List;

import oms.mmc.pay.PayCallbacks;

/**
 * Root of the compass and office-desk fragments, on the maker's top-bar fragment: the page shows
 * no top bar unless it enables one (setTopBarEnabled), the status-bar icons follow
 * setLightStatusBar, and a product is bought from within the fragment (requestPayment): the
 * purchase is recorded as FslpBasePayableActivity records it, after which onDataRefresh runs.
 */
public abstract class BaseCompassFragment extends FslpLibBaseFragment {

    /**
     * A view the page hides while its compass is in full screen; none unless set.
     */
    protected View containerLayout;

    /** Null until set: the status bar is then left as the host has it. */
    private Boolean lightStatusBar;
    private boolean showCompass = true;

    private OrderPayManager paymentManager;
    /**
     * Kept for onPaySuccessWithDetails, which builds its records from the most recently requested
     * product.
     */
    private int payType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The compass pages sit in hosts that have their own bars.
        requestTopView(false);
    }

    /**
     * Dark (true) or light (false) status-bar icons while this page is shown.
     */
    protected void setLightStatusBar(boolean light) {
        lightStatusBar = light;
    }

    protected void setShowCompass(boolean show) {
        showCompass = show;
    }

    @Override
    public void onResume() {
        super.onResume();
        // If setLightStatusBar was never called, the host's status bar is left untouched.
        if (lightStatusBar != null && getActivity() != null) {
            Window window = getActivity().getWindow();
            WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(lightStatusBar);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Only a restore runs onRestoreState; a first creation does not.
        if (savedInstanceState != null) {
            onRestoreState();
        }
    }

    /**
     * Runs when the page comes back from saved state.
     */
    protected void onRestoreState() {
    }

    /**
     * Buys product payType (an OrderPayManager goods id) with the given details.
     */
    protected void requestPayment(int payType, PaymentParams params) {
        this.payType = payType;
        // One manager and one listener serve all purchases of this fragment. Each call overwrites
        // payType.
        if (paymentManager == null) {
            paymentManager = new OrderPayManager();
            paymentManager.setPayListener(new FragmentPayListener());
        }
        paymentManager.startPayment(getActivity(), params, payType);
    }

    /**
     * Runs once a purchase is recorded and the orders are synced back; fsOrder is its order
     * number.
     */
    protected void onDataRefresh(String fsOrder) {
    }

    /**
     * Uploads the purchase records, then reads the orders back into the local store, which the
     * purchase checks read.
     */
    private void saveRecords(List<FengShuiRecordModel> records, final String orderNo) {
        // Once the fragment is detached, the records are not uploaded.
        if (getActivity() == null) {
            return;
        }
        // The application context outlives the fragment, so the callbacks still have a context
        // after the page is gone.
        final Context appContext = getActivity().getApplicationContext();
        OrderSyncHelper.postDelayedUpload(appContext, records, new PayCallbacks.ResultListener<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                // If the upload fails, there is no order sync and no refresh.
                if (!result) {
                    return;
                }
                OrderRecords.syncOrdersWith(appContext, new ResultCallback<List<FengShuiRecordModel>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(List<FengShuiRecordModel> data) {
                        // The orders are written on a worker thread, which then sends the sync
                        // broadcast: the page refreshes once they are in.
                        appContext.registerReceiver(new BroadcastReceiver() {
                            @Override
                            public void onReceive(Context context, Intent intent) {
                                // The receiver unregisters itself on the first broadcast, so it
                                // runs once per purchase.
                                appContext.unregisterReceiver(this);
                                // The page may have closed during the upload and sync. It
                                // refreshes only while it is still attached.
                                if (isAdded()) {
                                    onDataRefresh(orderNo);
                                }
                            }
                        }, new IntentFilter("com.velviria.fengshui.pass.receiver.syncorder"));
                        // The receiver is registered before the upload starts, so the broadcast
                        // cannot arrive unheard.
                        OrderRecords.uploadOrders(appContext, data);
                    }
                });
            }
        });
    }

    private class FragmentPayListener implements PayListener {
        @Override
        public void onPaySuccess(String orderNo, String serviceId) {
            // Only a purchase of PRODUCT_IDS[16] builds its records with the analytics flag set.
            boolean analytics = OrderPayManager.PRODUCT_IDS[16].equals(serviceId);
            List<FengShuiRecordModel> records = OrderRecords.buildAnalyticsRecords("", orderNo, analytics);
            saveRecords(records, orderNo);
        }

        @Override
        public void onPaySuccessWithDetails(String orderNo, String serviceId, String fangwei, int degree) {
            // The records carry the chosen fangwei and degree for the product last passed to
            // requestPayment.
            List<FengShuiRecordModel> records = OrderRecords.buildRecords(payType, fangwei, degree, "", orderNo);
            saveRecords(records, orderNo);
        }

        /**
         * After a failure, nothing is recorded and onDataRefresh does not run.
         */
        @Override
        public void onPayFailure() {
        }
    }
}
