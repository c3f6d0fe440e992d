/*
 * Stand-in for the maker's pay backend, which the pay SDK stand-ins call (com.linghit.pay.http,
 * oms.mmc.pay.PayService), in memory: an installation id a device, the old orders and person
 * records re-sent to it (each answered with the number of jobs it took on), the orders the
 * legacy pay service holds for a device and the coupons an account holds, which a test adds
 * (addLegacyOrder, addCoupon).
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class PayBackend {
    private static final Map<String, String> installations = new HashMap<>();
    private static final List<JSONObject> orders = new ArrayList<>();
    private static final List<JSONObject> personRecords = new ArrayList<>();
    private static final Map<String, JSONArray> legacyOrders = new HashMap<>();
    private static final Map<String, JSONArray> coupons = new HashMap<>();

    private PayBackend() {
    }

    static void register() {
        StubServer.route("/pay/installation", PayBackend::installation);
        StubServer.route("/pay/orders", c -> c.method.equals("GET") ? OrderBackend.payOrders(c) : jobs(c, "orders", orders));
        StubServer.route("/pay/records", c -> jobs(c, "records", personRecords));
        StubServer.route("/pay/legacy/orders", PayBackend::legacy);
        StubServer.route("/pay/coupons", PayBackend::coupons);
    }

    public static synchronized void reset() {
        installations.clear();
        orders.clear();
        personRecords.clear();
        legacyOrders.clear();
        coupons.clear();
    }

    /** The orders re-sent to the pay backend so far, oldest first. */
    public static synchronized List<JSONObject> orders() {
        return new ArrayList<>(orders);
    }

    /** An order the legacy pay service holds for the device: {import_type, order_sn, extra:{content}}. */
    public static synchronized void addLegacyOrder(String deviceId, JSONObject item) {
        legacyOrders.computeIfAbsent(deviceId, k -> new JSONArray()).put(item);
    }

    /** A coupon the account holds: its name, the amount it takes off and the last day it is valid. */
    public static synchronized void addCoupon(String userId, String name, String amount, String expire) throws Exception {
        coupons.computeIfAbsent(userId, k -> new JSONArray())
                .put(new JSONObject().put("name", name).put("amount", amount).put("expire", expire));
    }

    private static synchronized StubServer.Reply installation(StubServer.Call c) throws Exception {
        String device = c.param("device_id");
        if (device == null) return StubServer.Reply.json(400, "{\"msg\":\"device_id required\"}");
        String id = installations.computeIfAbsent(device, k -> UUID.randomUUID().toString());
        return StubServer.Reply.json(new JSONObject().put("installation_id", id).toString());
    }

    private static synchronized StubServer.Reply jobs(StubServer.Call c, String key, List<JSONObject> into) throws Exception {
        JSONArray list = new JSONObject(c.bodyText()).optJSONArray(key);
        int jobs = list == null ? 0 : list.length();
        for (int i = 0; i < jobs; i++) into.add(list.getJSONObject(i));
        return StubServer.Reply.json(new JSONObject().put("jobs", jobs).toString());
    }

    private static synchronized StubServer.Reply legacy(StubServer.Call c) throws Exception {
        String device = c.param("device_id");
        if (device == null || c.param("product_id") == null) return StubServer.Reply.json(400, "{\"msg\":\"device_id and product_id required\"}");
        JSONArray items = new JSONArray(legacyOrders.getOrDefault(device, new JSONArray()).toString());
        return StubServer.Reply.json(new JSONObject().put("items", items).toString());
    }

    /** GET /pay/coupons?user_id: {list:[{name, amount, expire}]}, the account's coupons. */
    private static synchronized StubServer.Reply coupons(StubServer.Call c) throws Exception {
        String user = c.param("user_id");
        if (user == null) return StubServer.Reply.json(400, "{\"msg\":\"user_id required\"}");
        JSONArray list = new JSONArray(coupons.getOrDefault(user, new JSONArray()).toString());
        return StubServer.Reply.json(new JSONObject().put("list", list).toString());
    }
}
