package com.velviria.fengshui.lib_base.core;

import android.content.Context;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.velviria.fengshui.lib_base.bean.BaZhaiDetailData;
import com.velviria.fengshui.lib_base.bean.FengShuiRecordListModel;
import com.velviria.fengshui.lib_base.bean.FengShuiRecordModel;
import com.velviria.fengshui.lib_base.contextprovider.AppContextHolder;
import com.velviria.fengshui.lib_base.impl.OrderResultListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.List;

import oms.mmc.pay.PayCallbacks;
import oms.mmc.util.DeviceUtil;

/**
 * The fengshui backend's requests. A device's records are kept under its device id. Answers come
 * on the main thread.
 */
public class FengShuiApi extends ApiBase {

    private static String url(String path) {
        return getFslpUrl() + path;
    }

    /**
     * The device's purchase records. As the callers read it: onSuccess with a non-empty list,
     * onStart when there is none, onFinish when the request fails.
     */
    public static void fetchFengShuiRecords(final ResultCallback<List<FengShuiRecordModel>> callback) {
        Context context = AppContextHolder.getInstance().getContext();
        OkGo.<String>get(url("/fengshui/records")).params("device_id", DeviceUtil.getDeviceId(context))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        FengShuiRecordListModel list;
                        try {
                            list = new Gson().fromJson(response.body(), FengShuiRecordListModel.class);
                        } catch (Exception e) {
                            callback.onFinish();
                            return;
                        }
                        if (list == null || list.getFengShuiRecordModels() == null) {
                            callback.onFinish();
                        } else if (list.getFengShuiRecordModels().isEmpty()) {
                            callback.onStart();
                        } else {
                            callback.onSuccess(list.getFengShuiRecordModels());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        callback.onFinish();
                    }
                });
    }

    /** The person's fortune for today, from the fortune algorithm; the answer is {data:<AES hex>}. */
    public static void fetchYunshi(String name, String birthday, int gender, StringCallback callback) {
        OkGo.<String>get(ApiUrls.INSTANCE.getFengshuiUrl() + "/yunshi").params("name", name)
                .params("birthday", birthday).params("gender", gender).execute(callback);
    }

    /** Records made by a purchase ({records:[...]}); the listener, if any, hears whether they were kept. */
    public static void uploadRecords(Context context, JSONObject params, PayCallbacks.ResultListener<Boolean> callback) {
        postRecords(context, "/fengshui/records", params, callback);
    }

    /** Records made from the legacy order store ({records:[...]}). */
    public static void uploadOldRecords(Context context, JSONObject params, PayCallbacks.ResultListener<Boolean> callback) {
        postRecords(context, "/fengshui/records/import", params, callback);
    }

    /** The house-type records of the device, a JSON array of {degrees, precise_degrees, house_name}. */
    public static void syncHouseTypeRecords(Context context, String jsonArray, final OrderResultListener listener) {
        JSONObject body = new JSONObject();
        try {
            body.put("device_id", DeviceUtil.getDeviceId(context));
            body.put("records", new JSONArray(jsonArray));
        } catch (Exception e) {
            if (listener != null) listener.onFailure();
            return;
        }
        post("/fengshui/house_type/sync", body, new PayCallbacks.ResultListener<Boolean>() {
            @Override
            public void onResult(Boolean ok) {
                if (listener == null) return;
                if (ok) listener.onSuccess();
                else listener.onFailure();
            }
        });
    }

    private static void postRecords(Context context, String path, JSONObject params, PayCallbacks.ResultListener<Boolean> callback) {
        JSONObject body;
        try {
            body = new JSONObject(params.toString()).put("device_id", DeviceUtil.getDeviceId(context));
        } catch (Exception e) {
            if (callback != null) callback.onResult(false);
            return;
        }
        post(path, body, callback);
    }

    /** Posts the body as JSON; the answer {success:true} counts as done. */
    private static void post(String path, JSONObject body, final PayCallbacks.ResultListener<Boolean> callback) {
        OkGo.<String>post(url(path)).upJson(body.toString()).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                boolean ok;
                try {
                    ok = new JSONObject(response.body()).optBoolean("success");
                } catch (Exception e) {
                    ok = false;
                }
                if (callback != null) callback.onResult(ok);
            }

            @Override
            public void onError(Response<String> response) {
                if (callback != null) callback.onResult(false);
            }
        });
    }

    /** The eight-mansion analysis of a house facing the direction, for the given type. */
    public static void requestBaZhaiDetail(String direction, String type, EncryptedJsonCallback<BaZhaiDetailData> callback) {
        OkGo.<BaZhaiDetailData>get(ApiUrls.INSTANCE.getFengshuiUrl() + "/bazhai")
                .params("direction", direction).params("type", type).execute(callback);
    }

    /** The analysis of a house by its period (or door position) and facing direction. */
    public static void analyzeHouse(String period, String direction, EncryptedJsonCallback<BaZhaiDetailData> callback) {
        OkGo.<BaZhaiDetailData>get(ApiUrls.INSTANCE.getFengshuiUrl() + "/house")
                .params("period", period).params("direction", direction).execute(callback);
    }

    /** A GET of the app host's path, e.g. "/v2/admin/location" (the room ads). */
    public static void requestByPath(Context context, String path, StringCallback callback) {
        OkGo.<String>get(getAppUrl() + path).params("device_id", DeviceUtil.getDeviceId(context)).execute(callback);
    }

    /** Saves a house-type reading of the device: type 0 from the compass, 1 with a picture of the plan. */
    public static void addHouseTypeRecord(int index, float degree, String mark, int type, File image, StringCallback callback) {
        Context context = AppContextHolder.getInstance().getContext();
        PostRequest<String> request = OkGo.<String>post(url("/fengshui/house_type"))
                .params("device_id", DeviceUtil.getDeviceId(context)).params("degrees", index)
                .params("precise_degrees", String.valueOf(degree)).params("house_name", mark).params("type", type);
        if (image != null) request.params("image", image);
        request.execute(callback);
    }
}
