/*
 * Checks the background order sync end to end. Legacy pay-service orders are seeded in PayBackend
 * under this device's ID, a sync is started, and the test drives the main looper until either the
 * sync broadcast count or the sync's result code shows it finished. Results are read from three
 * places: OrderStore's table for imported legacy orders, OrderRepository's fengshui rows for what
 * the backend returned, and PurchaseState for the grants derived from them. setUp runs
 * Backend.start first, which empties both backends, resets the singletons and zeroes the broadcast
 * counter, so each test begins with no orders.
 */
package com.velviria.fengshui.lib_base;

import static org.junit.Assert.*;

import android.app.Application;

import com.velviria.fengshui.lib_base.core.FengShuiApi;
import com.velviria.fengshui.lib_base.impl.CommonData.FangXiang;
import com.velviria.fengshui.lib_base.order.OrderRecords;
import com.velviria.fengshui.lib_base.order.OrderSyncManager;
import com.velviria.fengshui.lib_base.purchase.PurchaseState;
import com.velviria.fengshui.lib_base.utils.DefaultPrefUtils;
import com.velviria.fengshui.lib_base.utils.OrderSyncHelper;
import com.velviria.fengshui.lib_base.utils.PrefsUtils;
import com.velviria.linghit.plugin.linghit_database.repository.OrderRepository;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import oms.mmc.order.OrderMap;
import oms.mmc.order.OrderStore;
import oms.mmc.util.DeviceUtil;
import stubserver.PayBackend;

/** Orders and entitlements synced in the background. */
@RunWith(RobolectricTestRunner.class)
public class OrderSyncTest {
    private Application app;
    /**
     * Device ID that PayBackend files the seeded legacy orders under, so that the sync run by this
     * app, asking for this device, finds them.
     */
    private String device;

    @Before
    public void setUp() throws Exception {
        app = Backend.start();
        device = DeviceUtil.getDeviceId(app);
    }

    /** An order the legacy pay service holds: item 1 (文昌/财位) at 90.5°, with the new-person flag. */
    private static JSONObject legacyOrder(String sn, String content) throws Exception {
        // content is the item's own JSON carried as a string under extra; a content that is not
        // JSON is what drives the 201 result in the second test.
        return new JSONObject().put("import_type", "fengshuiluopan").put("order_sn", sn)
                .put("extra", new JSONObject().put("content", content));
    }

    /**
     * item_position 1 is the item the first test expects to set OrderMap_key_order_fangwei01 and
     * only the first EAST flag; with this deg and fw it lands in EAST and leaves WEST empty.
     */
    private static String item1() throws Exception {
        return new JSONObject().put("note", "我家").put("deg", 90.5).put("fw", "坐西向东")
                .put("item_position", 1).put("PersonMap_key_new_t", true).toString();
    }

    /**
     * Calls OrderSyncManager directly rather than through OrderSyncHelper and returns its result
     * code; zero means no answer yet, so the wait ends on the first nonzero code, 200 on success
     * or 201 for unreadable content below.
     */
    private int syncLegacy() throws Exception {
        AtomicInteger result = new AtomicInteger();
        OrderSyncManager.startSync(app, result::set);
        Backend.await(() -> result.get() != 0);
        return result.get();
    }

    /**
     * Order numbers in the store's order; an order lacking the key adds null to the list.
     */
    private static List<String> sns(List<OrderMap> orders) {
        List<String> sns = new ArrayList<>();
        for (OrderMap o : orders) sns.add(o.getString("OrderMap_key_order_sn", null));
        return sns;
    }

    /**
     * The full path through OrderSyncHelper, whose completion is marked by a single broadcast: the
     * legacy order lands in OrderStore under this app's id with only fangwei01 set, the upload
     * flag is saved, and PurchaseState grants only index 0 of EAST, nothing in WEST and none of
     * the other services.
     */
    @Test
    public void legacyPaidOrderIsImportedUploadedAndGranted() throws Exception {
        PayBackend.addLegacyOrder(device, legacyOrder("SN1", item1()));

        OrderSyncHelper.startSync(app);
        Backend.await(() -> Backend.syncBroadcasts.get() == 1);

        List<OrderMap> stored = OrderStore.getOrders(app, app.getString(R.string.fslp_app_id));
        assertEquals(List.of("SN1"), sns(stored));
        assertTrue(stored.get(0).getBoolean("OrderMap_key_order_fangwei01", false));
        assertFalse(stored.get(0).getBoolean("OrderMap_key_order_fangwei02", false));
        assertTrue(PrefsUtils.isLuopanUploadRecord(app));
        // Two rows from one legacy item: item 1 is held on the backend as two services, as the
        // payment test also finds for its pay type 1.
        assertEquals(2, OrderRepository.getInstance(app).listByAppId("fengshui").size());
        PurchaseState state = new PurchaseState(app);
        assertArrayEquals(new boolean[]{true, false, false, false}, state.getFlagsByDirection(FangXiang.EAST));
        assertArrayEquals(new boolean[4], state.getFlagsByDirection(FangXiang.WEST));
        assertFalse(state.hasPcService() || state.hasOfficeDesk() || state.hasLuopanService());
    }

    /**
     * The first sync imports SN1.
     */
    @Test
    public void unchangedOrdersAreSkippedByTheirMd5AndBadContentEndsIn201() throws Exception {
        PayBackend.addLegacyOrder(device, legacyOrder("SN1", item1()));
        assertEquals(200, syncLegacy());
        assertEquals(List.of("SN1"), sns(OrderStore.getOrders(app)));

        // Empties only the local table; whatever the sync keeps elsewhere about the orders it has
        // already seen survives, so the unchanged order list is skipped and nothing comes back.
        OrderStore.getDatabase(app).delete(OrderStore.TABLE_ORDER, null, null);
        assertEquals(200, syncLegacy());
        assertTrue(OrderStore.getOrders(app).isEmpty());

        // Adding SN2 changes the list, so this run imports again.
        PayBackend.addLegacyOrder(device, legacyOrder("SN2", item1()));
        assertEquals(200, syncLegacy());
        // contains rather than equals: whether SN1 returns alongside SN2 is not asserted.
        assertTrue(sns(OrderStore.getOrders(app)).contains("SN2"));

        // A single order whose content is not JSON turns the whole run's code to 201, even though
        // the others are readable.
        PayBackend.addLegacyOrder(device, legacyOrder("SN3", "not json"));
        assertEquals(201, syncLegacy());
    }

    /**
     * The throttle keys off the orderTime preference. The first call fetches and broadcasts; a
     * call right after does nothing, though the backend now holds a second record. Only after
     * orderTime is moved 11 minutes into the past does a call fetch again, picking up both records
     * and granting the p_c service.
     */
    @Test
    public void syncOrdersIfStaleFetchesAtMostOnceInItsWindow() throws Exception {
        upload("p_c:0");
        OrderRecords.syncOrdersIfStale(app);
        Backend.await(() -> Backend.syncBroadcasts.get() == 1);
        assertEquals(1, OrderRepository.getInstance(app).listByAppId("fengshui").size());

        upload("p_c:1");
        OrderRecords.syncOrdersIfStale(app);
        // settle rather than await: the check is that no broadcast arrives, so the loop runs all
        // of its fixed 25 turns.
        Backend.settle();
        assertEquals(1, Backend.syncBroadcasts.get());
        assertEquals(1, OrderRepository.getInstance(app).listByAppId("fengshui").size());

        DefaultPrefUtils.putLongPref(app, "orderTime", System.currentTimeMillis() - 11 * 60 * 1000);
        OrderRecords.syncOrdersIfStale(app);
        Backend.await(() -> Backend.syncBroadcasts.get() == 2);
        assertEquals(2, OrderRepository.getInstance(app).listByAppId("fengshui").size());
        assertTrue(new PurchaseState(app).hasPcService());
    }

    /**
     * Posts one record through FengShuiApi, always with order number GPA.1 but with the given
     * service, and blocks until the callback answers; null means no answer yet, and false fails
     * the test.
     */
    private void upload(String service) throws Exception {
        JSONObject record = new JSONObject().put("service", service).put("order_sn", "GPA.1")
                .put("extend_info", new JSONObject());
        AtomicReference<Boolean> ok = new AtomicReference<>();
        FengShuiApi.uploadRecords(app, new JSONObject().put("records", new JSONArray().put(record)), ok::set);
        Backend.await(() -> ok.get() != null);
        assertTrue(ok.get());
    }
}
