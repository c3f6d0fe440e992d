/*
 * Stand-in for the app's order and share-code backends, in memory: the paid orders the
 * pay service lists for a device by category (bazi, ziwei …), the feng shui purchases the fengshui
 * backend lists for a device, each ten a page, and the share codes the activity service knows
 * (a code's image, action and action content). A test adds the orders, purchases and codes.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class OrderBackend {
    static final int PAGE_SIZE = 10;
    private static final Map<String, List<JSONObject>> payOrders = new HashMap<>();
    private static final Map<String, List<JSONObject>> purchases = new HashMap<>();
    private static final Map<String, JSONObject> shareCodes = new HashMap<>();
    private static int nextId = 1;

    private OrderBackend() {
    }

    static void register() {
        StubServer.route("/fengshui/orders", OrderBackend::purchases);
        StubServer.route("/password/analysis", OrderBackend::shareCode);
    }

    public static synchronized void reset() {
        payOrders.clear();
        purchases.clear();
        shareCodes.clear();
    }

    /** A paid order of the device in a category, as the pay service lists it; answers its id. */
    public static synchronized String addPayOrder(String deviceId, String category, String subject) throws Exception {
        String id = "P" + nextId++;
        payOrders.computeIfAbsent(deviceId + "|" + category, k -> new ArrayList<>()).add(new JSONObject()
                .put("orderId", id).put("subject", subject).put("paidAt", now())
                .put("products", new JSONObject().put("list", new JSONArray())));
        return id;
    }

    /** A feng shui item the device bought, as the fengshui backend lists it; answers its id. */
    public static synchronized String addPurchase(String deviceId, String subject) throws Exception {
        String id = "F" + nextId++;
        purchases.computeIfAbsent(deviceId, k -> new ArrayList<>()).add(new JSONObject()
                .put("order_id", id).put("subject", subject).put("pay_time", now()));
        return id;
    }

    /** A share code the activity service knows, with the picture it shows and the action a tap runs. */
    public static synchronized void addShareCode(String code, String image, String action, String actionContent) throws Exception {
        shareCodes.put(code, new JSONObject()
                .put("password", new JSONObject().put("image", image).toString())
                .put("action", new JSONObject().put("action", action).put("actioncontent", actionContent).toString()));
    }

    /** GET /pay/orders?device_id&category&page: {list, meta:{page:{totalPage}}}. */
    static synchronized StubServer.Reply payOrders(StubServer.Call c) throws Exception {
        String device = c.param("device_id");
        String category = c.param("category");
        if (device == null || category == null) return StubServer.Reply.json(400, "{\"msg\":\"device_id and category required\"}");
        List<JSONObject> all = payOrders.getOrDefault(device + "|" + category, new ArrayList<>());
        int page = page(c);
        JSONObject meta = new JSONObject().put("page", new JSONObject().put("totalPage", totalPages(all)).put("current", page));
        return StubServer.Reply.json(new JSONObject().put("list", slice(all, page)).put("meta", meta).toString());
    }

    /** GET /fengshui/orders?device_id&page: {list, pager}. */
    private static synchronized StubServer.Reply purchases(StubServer.Call c) throws Exception {
        String device = c.param("device_id");
        if (device == null) return StubServer.Reply.json(400, "{\"msg\":\"device_id required\"}");
        List<JSONObject> all = purchases.getOrDefault(device, new ArrayList<>());
        int page = page(c);
        JSONObject pager = new JSONObject().put("current", page).put("per_page", PAGE_SIZE)
                .put("total", all.size()).put("total_page", totalPages(all));
        return StubServer.Reply.json(new JSONObject().put("list", slice(all, page)).put("pager", pager).toString());
    }

    /** GET /password/analysis?code: code 0 with data {password, action} (each a JSON string), or code 1. */
    private static synchronized StubServer.Reply shareCode(StubServer.Call c) throws Exception {
        JSONObject data = shareCodes.get(String.valueOf(c.param("code")));
        if (data == null) return StubServer.Reply.json(new JSONObject().put("code", 1).put("msg", "unknown code").toString());
        return StubServer.Reply.json(new JSONObject().put("code", 0).put("data", data.toString()).toString());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static int page(StubServer.Call c) {
        return Math.max(1, Integer.parseInt(c.params.getOrDefault("page", "1")));
    }

    private static int totalPages(List<JSONObject> all) {
        return Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
    }

    private static JSONArray slice(List<JSONObject> all, int page) {
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) list.put(all.get(i));
        return list;
    }
}
