/*
 * Stand-in for the maker's legacy pay SDK (oms.mmc.pay): queries the orders the legacy pay
 * service holds for a user or device (the stand-in server's stubserver.PayBackend answers). The
 * md5 is that of the order list as the service sent it, so an unchanged list gives the same md5.
 */
package oms.mmc.pay;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.linghit.pay.http.PayHttpHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;

public class PayService {
    private static PayService instance;

    public static synchronized PayService getInstance(Context context) {
        if (instance == null) instance = new PayService();
        return instance;
    }

    /** Blocks; null when the query fails. */
    public OrderQueryResult queryOrders(String token, String channel, String userId, String productId, String deviceId) {
        PostRequest<String> request = OkGo.<String>post(PayHttpHelper.HOST + "/pay/legacy/orders")
                .params("product_id", productId).params("device_id", deviceId);
        if (userId != null) request.params("user_id", userId);
        request.converter(new StringConvert());
        Response<String> response = request.adapt().execute();
        if (!response.isSuccessful() || response.body() == null) return null;
        try {
            JsonArray items = JsonParser.parseString(response.body()).getAsJsonObject().getAsJsonArray("items");
            String text = items.toString();
            OrderQueryResult result = new OrderQueryResult();
            result.items = new Gson().fromJson(items, new TypeToken<List<OrderItem>>() { }.getType());
            result.md5 = String.format("%032x", new BigInteger(1,
                    MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    public static class OrderQueryResult {
        private List<OrderItem> items;
        private String md5;

        public List<OrderItem> getItems() {
            return items;
        }

        public String getMd5() {
            return md5;
        }

        @Override
        public String toString() {
            return "OrderQueryResult{items=" + items.size() + ", md5=" + md5 + "}";
        }
    }

    public static class OrderItem {
        @SerializedName("import_type")
        private String importType;
        @SerializedName("order_sn")
        private String orderSn;
        private Extra extra;

        public String getImportType() {
            return importType;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public Extra getExtra() {
            return extra;
        }
    }

    public static class Extra {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
