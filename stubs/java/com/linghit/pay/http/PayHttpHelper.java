/*
 * Stand-in for the maker's pay SDK (com.linghit.pay): its requests to the pay backend, which the
 * stand-in server answers (stubserver.PayBackend). The caller sets the converter and runs them.
 */
package com.linghit.pay.http;

import android.content.Context;

import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.linghit.pay.model.PayParams;
import com.linghit.pay.model.UpLoadRecordModel;

import org.json.JSONObject;

import java.util.List;

import oms.mmc.util.DeviceUtil;

public class PayHttpHelper {
    public static final String HOST = "https://pay.appbackend.example";

    /** Asks the pay backend for this installation's id; blocks, so call it off the main thread. Null on failure. */
    public static String requestInstallationId(Context context, String tag) {
        PostRequest<String> request = OkGo.<String>post(HOST + "/pay/installation").tag(tag)
                .params("device_id", DeviceUtil.getDeviceId(context));
        request.converter(new StringConvert());
        Response<String> response = request.adapt().execute();
        try {
            return response.isSuccessful() ? new JSONObject(response.body()).optString("installation_id", null) : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static PostRequest<String> uploadRecords(Context context, String tag, String deviceId, String userId,
                                                    List<UpLoadRecordModel> records) {
        JsonObject body = new JsonObject();
        body.addProperty("device_id", deviceId);
        body.addProperty("user_id", userId);
        body.add("records", GsonUtils.GSON.toJsonTree(records));
        return OkGo.<String>post(HOST + "/pay/records").tag(tag).upJson(body.toString());
    }

    public static PostRequest<String> uploadOrders(Context context, String tag, List<PayParams> orders) {
        JsonObject body = new JsonObject();
        body.add("orders", GsonUtils.GSON.toJsonTree(orders));
        return OkGo.<String>post(HOST + "/pay/orders").tag(tag).upJson(body.toString());
    }
}
