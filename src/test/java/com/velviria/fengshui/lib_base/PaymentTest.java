/*
 * Drives OrderPayManager with PayManager told in advance how to answer the next purchase, then
 * follows a paid order through upload, backend sync, the local database and PurchaseState. payFor
 * wires the chain a payable screen uses. On a detailed success, the records for the pay type are
 * built and uploaded after a delay. When the upload succeeds, the orders are fetched back and
 * written locally, and the test waits for the sync broadcast that follows. heard records which
 * listener methods ran, and the FirebaseAnalytics log lines caught by ShadowLog show the failure
 * and cancel paths.
 */
package com.velviria.fengshui.lib_base;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;

import com.linghit.pay.manager.PayManager;
import com.velviria.fengshui.lib_base.bean.FengShuiRecordModel;
import com.velviria.fengshui.lib_base.core.ResultCallback;
import com.velviria.fengshui.lib_base.impl.CommonData.FangXiang;
import com.velviria.fengshui.lib_base.impl.PayListener;
import com.velviria.fengshui.lib_base.order.OrderPayManager;
import com.velviria.fengshui.lib_base.order.OrderRecords;
import com.velviria.fengshui.lib_base.order.PaymentParams;
import com.velviria.fengshui.lib_base.purchase.PurchaseState;
import com.velviria.fengshui.lib_base.utils.OrderSyncHelper;
import com.velviria.linghit.plugin.linghit_database.repository.OrderRepository;
import com.velviria.linghit.plugin.linghit_database.wrapper.base.OrderWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import oms.mmc.pay.PayCallbacks;

/** Pay for an item, record it on the backend, mirror it locally, and PurchaseState grants it. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    private Application app;
    private Activity activity;
    /**
     * Listener calls in arrival order, as "success <serviceId>", "success" or "failure"; neither
     * test expects the plain "success" that onPaySuccess adds.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = Backend.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Drops the log lines written during setup, so logged sees only events from the payment
        // under test.
        ShadowLog.clear();
    }

    /** The listener a payable screen sets (FslpBasePayableActivity): a paid item's records are uploaded, then synced back into the database. */
    private OrderPayManager payFor(int payType, PaymentParams params) {
        OrderPayManager manager = new OrderPayManager();
        manager.setPayListener(new PayListener() {
            @Override
            public void onPaySuccess(String orderNo, String serviceId) {
                heard.add("success");
            }

            @Override
            public void onPaySuccessWithDetails(String orderNo, String serviceId, String fangwei, int degree) {
                heard.add("success " + serviceId);
                // payType chooses which records are built; for type 1 with this fangwei and degree
                // 95 the test ends with caiwei and wenchang rows whose extend info is the degree.
                List<FengShuiRecordModel> records = OrderRecords.buildRecords(payType, fangwei, degree, "", orderNo);
                // The upload's result gates the sync: on false the chain stops here, no orders are
                // fetched and no broadcast follows.
                OrderSyncHelper.postDelayedUpload(app, records, (PayCallbacks.OnResultListener<Boolean>) ok -> {
                    // Only onSuccess does work: the fetched records are written to the local
                    // database; start and finish need no handling.
                    if (ok) OrderRecords.syncOrdersWith(app, new ResultCallback<List<FengShuiRecordModel>>() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onFinish() {
                        }

                        @Override
                        public void onSuccess(List<FengShuiRecordModel> data) {
                            OrderRecords.uploadOrders(app, data);
                        }
                    });
                });
            }

            @Override
            public void onPayFailure() {
                heard.add("failure");
            }
        });
        // Payment starts at once but its callbacks arrive later through the looper, which is why
        // the tests wait with Backend.await.
        manager.startPayment(activity, params, payType);
        return manager;
    }

    /**
     * True when any FirebaseAnalytics message starts with event; for a cancel this log line is the
     * only sign, since cancelling adds nothing to heard.
     */
    private static boolean logged(String event) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.msg.startsWith(event)) return true;
        }
        return false;
    }

    /**
     * Pay type 1 with degree 95 reports service 10202 once, leaves two fengshui orders, caiwei and
     * wenchang, each with extend info "95", and grants only index 0 of EAST; every other
     * direction, skipping INVALID, and each other service stays unset.
     */
    @Test
    public void aPaidItemIsRecordedSyncedStoredAndGrantedAlone() throws Exception {
        PayManager.getInstance().answerNextPurchase(PayManager.Answer.PAID);
        PaymentParams params = new PaymentParams(1);
        params.fangwei = "坐西向东";
        params.degree = 95;
        payFor(1, params);
        Backend.await(() -> Backend.syncBroadcasts.get() == 1);

        assertEquals(List.of("success 10202"), heard);
        Set<String> services = new TreeSet<>();
        for (OrderWrapper o : OrderRepository.getInstance(app).listByAppId("fengshui")) {
            services.add(o.getService());
            assertEquals("95", o.getExtendInfo());
        }
        assertEquals(Set.of("caiwei", "wenchang"), services);
        PurchaseState state = new PurchaseState(app);
        for (FangXiang f : FangXiang.values()) {
            if (f == FangXiang.INVALID) continue;
            // Four flags per direction: index 0 set for EAST, all false elsewhere.
            boolean[] expected = f == FangXiang.EAST ? new boolean[]{true, false, false, false} : new boolean[4];
            assertArrayEquals(f.name(), expected, state.getFlagsByDirection(f));
        }
        assertFalse(state.hasPcService() || state.hasOfficeDesk() || state.hasHuangli() || state.hasYunshiService(null));
    }

    /**
     * With no answer queued, pay type 19 fails: heard gets one "failure" and pay_failure is
     * logged. A queued CANCELLED answer logs pay_cancel but adds nothing to heard, so the list
     * still holds only the earlier failure, and no broadcast, stored order or office-desk grant
     * follows.
     */
    @Test
    public void anUnpaidOrCancelledPaymentGrantsNothingAndRunsTheFailurePath() throws Exception {
        payFor(19, new PaymentParams(19));
        Backend.await(() -> !heard.isEmpty());
        assertEquals(List.of("failure"), heard);
        assertTrue(logged("pay_failure"));

        PayManager.getInstance().answerNextPurchase(PayManager.Answer.CANCELLED);
        payFor(19, new PaymentParams(19));
        Backend.await(() -> logged("pay_cancel"));
        // After the cancel log appears, settle lets any late callback run before the checks that
        // nothing else happened.
        Backend.settle();
        assertEquals(List.of("failure"), heard);
        assertEquals(0, Backend.syncBroadcasts.get());
        assertTrue(OrderRepository.getInstance(app).listByAppId("fengshui").isEmpty());
        assertFalse(new PurchaseState(app).hasOfficeDesk());
    }
}
