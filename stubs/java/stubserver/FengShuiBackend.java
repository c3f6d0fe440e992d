/*
 * Stand-in for the fengshui app's backends (ApiBase's hosts): FengShuiApi's requests and the old
 * order list (/v2/Order_orderList), in memory. A device's purchase records are kept as they are
 * uploaded, with an id, the device id and the digests the app reads (the extend-info digest, which
 * the app keeps as the order id, is that of the order number, service and extend info), and are
 * listed back (a device's house-type records are HouseBackend's). A signed-in device binds its
 * records to the account its token is of (/fengshui/bind), and an order sync (/fengshui/orders/sync)
 * copies to the device the account's records that its other devices keep. The old orders a device
 * made in earlier versions of the app are what a test adds (addOldOrder), listed ten a page, as are
 * an account's records from another device (addAccountRecord).
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FengShuiBackend {
    static final int PAGE_SIZE = 10;
    private static final Map<String, List<JSONObject>> records = new HashMap<>();
    private static final Map<String, List<JSONObject>> oldOrders = new HashMap<>();
    private static int nextId = 1;

    private FengShuiBackend() {
    }

    static void register() {
        StubServer.route("/fengshui/", FengShuiBackend::handle);
        StubServer.route("/fengshui/orders/sync", FengShuiBackend::handle);
        StubServer.route("/v2/Order_orderList", FengShuiBackend::orderList);
    }

    public static synchronized void reset() {
        records.clear();
        oldOrders.clear();
    }

    /** An order a device made in an earlier version of the app, as the old order service lists it. */
    public static synchronized void addOldOrder(String deviceSn, JSONObject order) {
        oldOrders.computeIfAbsent(deviceSn, k -> new ArrayList<>()).add(order);
    }

    /** A record the account userId keeps from another of its devices. */
    public static synchronized void addAccountRecord(String userId, JSONObject record) throws Exception {
        keep("another-device", new JSONObject(record.toString())).put("user_id", userId);
    }

    private static synchronized StubServer.Reply handle(StubServer.Call c) throws Exception {
        if (c.path.equals("/fengshui/records") && c.method.equals("GET")) {
            String device = c.param("device_id");
            if (device == null) return fail("device_id required");
            return StubServer.Reply.json(new JSONObject().put("records",
                    new JSONArray(records.getOrDefault(device, new ArrayList<>()))).toString());
        }
        if (!c.method.equals("POST")) return null;
        JSONObject body = new JSONObject(c.bodyText());
        String device = body.optString("device_id", null);
        String user = body.optString("user_id", null);
        if (c.path.equals("/fengshui/bind")) {
            if (device == null || !LoginBackend.isTokenOf(user, body.optString("token"))) {
                return fail("device_id, user_id and the user's token required");
            }
            for (JSONObject r : records.getOrDefault(device, new ArrayList<>())) r.put("user_id", user);
            return ok();
        }
        if (c.path.equals("/fengshui/orders/sync")) {
            if (device == null || user == null) return fail("device_id and user_id required");
            List<JSONObject> kept = records.computeIfAbsent(device, k -> new ArrayList<>());
            Set<String> have = new HashSet<>();
            for (JSONObject r : kept) have.add(r.getString("extend_info_digest"));
            for (Map.Entry<String, List<JSONObject>> e : records.entrySet()) {
                if (e.getKey().equals(device)) continue;
                for (JSONObject r : e.getValue()) {
                    if (user.equals(r.optString("user_id")) && have.add(r.getString("extend_info_digest"))) {
                        keep(device, new JSONObject(r.toString()));
                    }
                }
            }
            return ok();
        }
        JSONArray list = body.optJSONArray("records");
        if (device == null || list == null) return fail("device_id and records required");
        if (c.path.equals("/fengshui/records") || c.path.equals("/fengshui/records/import")) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject r = new JSONObject(list.getJSONObject(i).toString());
                if (r.optString("service").isEmpty()) return fail("record " + i + " has no service");
                keep(device, r);
            }
            return ok();
        }
        return null;
    }

    /** Keeps the record under the device, with an id and its digests; answers it. */
    private static JSONObject keep(String device, JSONObject r) throws Exception {
        JSONObject extend = r.optJSONObject("extend_info");
        r.put("id", String.valueOf(nextId++));
        r.put("device_id", device);
        r.put("service_digest", md5(r.getString("service")));
        r.put("extend_info_digest", md5(r.optString("order_sn") + "|" + r.getString("service") + "|" + extend));
        records.computeIfAbsent(device, k -> new ArrayList<>()).add(r);
        return r;
    }

    private static synchronized StubServer.Reply orderList(StubServer.Call c) throws Exception {
        String device = c.param("devicesn");
        if (device == null || c.param("appkey") == null || c.param("productid") == null) {
            return StubServer.Reply.json(new JSONObject().put("status", 0).put("msg", "devicesn, productid and appkey required").toString());
        }
        List<JSONObject> all = oldOrders.getOrDefault(device, new ArrayList<>());
        int page = Math.max(1, Integer.parseInt(c.params.getOrDefault("page", "1")));
        int total = Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        JSONArray lists = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) lists.put(all.get(i));
        JSONObject content = new JSONObject().put("current_page", page).put("total_page", total).put("lists", lists);
        return StubServer.Reply.json(new JSONObject().put("status", 1).put("msg", "ok").put("content", content).toString());
    }

    private static StubServer.Reply ok() throws Exception {
        return StubServer.Reply.json(new JSONObject().put("success", true).toString());
    }

    private static StubServer.Reply fail(String msg) throws Exception {
        return StubServer.Reply.json(400, new JSONObject().put("success", false).put("msg", msg).toString());
    }

    static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
