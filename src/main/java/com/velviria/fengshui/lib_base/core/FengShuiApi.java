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
import com.google.gson.reflect.TypeToken;
import com.linghit.pay.model.PayOrderModel;
import com.linghit.pay.model.ResultModel;
import com.lzy.okgo.callback.JsonCallback;
import com.velviria.fengshui.lib_base.bean.FengShuiRecord;
import com.velviria.fengshui.lib_base.bean.FengShuiZhaizhuModel;
import com.velviria.fengshui.lib_base.bean.FslpOrderBean;
import com.velviria.fengshui.lib_base.bean.ZhaiZhuFenXiData;
import com.velviria.fengshui.lib_base.utils.PrefsUtils;
import com.velviria.linghit.login.core.UserSession;

/**
 * The fengshui backend's requests. A device's records are kept under its device id. Answers come
 * on the main thread.
 */
public class FengShuiApi extends ApiBase {

    /**
     * The path is appended as is, so it must begin with "/".
     */
    private static String url(String path) {
        return getFslpUrl() + path;
    }

    /**
     * The device's purchase records. As the callers read it: onStart once the list has come, then
     * onSuccess when it is not empty; onFinish when the request fails.
     */
    public static void fetchFengShuiRecords(final ResultCallback<List<FengShuiRecordModel>> callback) {
        // The application-wide context gives the device id, so this needs no screen.
        Context context = AppContextHolder.getInstance().getContext();
        OkGo.<String>get(url("/fengshui/records")).params("device_id", DeviceUtil.getDeviceId(context))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        FengShuiRecordListModel list;
                        try {
                            // A body that is not valid JSON ends in onFinish, the same as a
                            // network failure.
                            list = new Gson().fromJson(response.body(), FengShuiRecordListModel.class);
                        } catch (Exception e) {
                            callback.onFinish();
                            return;
                        }
                        // A missing list counts as failure, but an empty list does not.
                        if (list == null || list.getFengShuiRecordModels() == null) {
                            callback.onFinish();
                        } else if (list.getFengShuiRecordModels().isEmpty()) {
                            // An empty list calls onStart and never onSuccess, so a list shown
                            // from onSuccess stays as it was.
                            callback.onStart();
                        } else {
                            callback.onStart();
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
        // The raw body goes to the callback, which has to decrypt the data field itself.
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
            // A jsonArray that is not JSON array text fails here, before any request is sent.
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
                // post only ever passes a non-null Boolean, so unboxing it here cannot throw.
                if (ok) listener.onSuccess();
                else listener.onFailure();
            }
        });
    }

    private static void postRecords(Context context, String path, JSONObject params, PayCallbacks.ResultListener<Boolean> callback) {
        JSONObject body;
        try {
            // The params are copied through their text, so adding device_id leaves the caller's
            // object unchanged and replaces any device_id it held. A null params ends in the catch
            // and reports false.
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
                    // A missing success field counts as failure, and so does a body that is not
                    // JSON.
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
        // The request is typed, so the callback must turn the body into BaZhaiDetailData.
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
        // This goes to the app host, not the fengshui host that url() uses.
        OkGo.<String>get(getAppUrl() + path).params("device_id", DeviceUtil.getDeviceId(context)).execute(callback);
    }

    /** Saves a house-type reading of the device: type 0 from the compass, 1 with a picture of the plan. */
    public static void addHouseTypeRecord(int index, float degree, String mark, int type, File image, StringCallback callback) {
        Context context = AppContextHolder.getInstance().getContext();
        // degrees carries the index and precise_degrees the float as text: index 3 and degree
        // 127.5 send degrees=3 and precise_degrees="127.5".
        PostRequest<String> request = OkGo.<String>post(url("/fengshui/house_type"))
                .params("device_id", DeviceUtil.getDeviceId(context)).params("degrees", index)
                .params("precise_degrees", String.valueOf(degree)).params("house_name", mark).params("type", type);
        // A null image leaves the part out entirely rather than sending an empty one.
        if (image != null) request.params("image", image);
        request.execute(callback);
    }

    // The app package's requests (house readings, owners, orders, account binding).

    private static String deviceId() {
        return DeviceUtil.getDeviceId(AppContextHolder.getInstance().getContext());
    }

    /** The owner reading (宅主分析) of a person born at birthday (yyyyMMddHHmm) in a house facing orientation. */
    public static void analyzeMaster(String name, String gender, String birthday, String orientation,
                                     EncryptedJsonCallback<ZhaiZhuFenXiData> callback) {
        OkGo.<ZhaiZhuFenXiData>get(ApiUrls.INSTANCE.getFengshuiUrl() + "/zhaizhu").params("name", name)
                .params("gender", gender).params("birthday", birthday).params("orientation", orientation).execute(callback);
    }

    /** The ad material of a group ({list:[{material:[{img_url}]}]}). */
    public static void fetchOperating(Context context, String targetId, StringCallback callback) {
        // Only target_id is sent; the device id is not.
        OkGo.<String>get(ApiUrls.INSTANCE.getAdUrl()).params("target_id", targetId).execute(callback);
    }

    /** One page of the device's fengshui orders. */
    public static void fetchFengShuiList(int page, JsonCallback<FslpOrderBean> callback) {
        OkGo.<FslpOrderBean>get(url("/fengshui/orders")).params("device_id", deviceId()).params("page", page).execute(callback);
    }

    /** One page of the account's paid orders of a category (bazi, ziwei …); the callback hears null on failure. */
    public static void requestPayOrders(Context context, String category, int page,
                                        final com.linghit.pay.ResultCallback<ResultModel<PayOrderModel>> callback) {
        // Unlike the fengshui requests, this goes to the base host and sends the account as well
        // as the device.
        OkGo.<String>get(getBaseUrl() + "/pay/orders").params("device_id", DeviceUtil.getDeviceId(context))
                .params("user_id", UserSession.getInstance().getUserId()).params("category", category).params("page", page)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ResultModel<PayOrderModel> model;
                        try {
                            // The TypeToken keeps the PayOrderModel type argument, which a plain
                            // class literal would lose to Gson.
                            model = new Gson().fromJson(response.body(), new TypeToken<ResultModel<PayOrderModel>>() {
                            }.getType());
                        } catch (Exception e) {
                            model = null;
                        }
                        // A parse failure and a network failure both reach the callback as null,
                        // so it cannot tell them apart.
                        callback.onResult(model);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        callback.onResult(null);
                    }
                });
    }

    /** One page of the device's house-type records: onSuccess with the page, onFinish when the request fails. */
    public static void fetchHouseTypeRecords(int page, final ResultCallback<FengShuiRecord> callback) {
        OkGo.<String>get(url("/fengshui/house_type")).params("device_id", deviceId()).params("page", page)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        FengShuiRecord record;
                        try {
                            record = new Gson().fromJson(response.body(), FengShuiRecord.class);
                        } catch (Exception e) {
                            record = null;
                        }
                        // Gson gives null for an empty body, so that case also ends in onFinish.
                        if (record == null) {
                            callback.onFinish();
                        } else {
                            callback.onSuccess(record);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        callback.onFinish();
                    }
                });
    }

    /** Deletes one house-type record of the device; the answer is {success:true} when it was there. */
    public static void deleteHouseTypeRecord(int id, StringCallback callback) {
        // id goes into the body as a JSON number.
        OkGo.<String>post(url("/fengshui/house_type/delete")).upJson(json("device_id", deviceId(), "id", id).toString())
                .execute(callback);
    }

    /**
     * The device's house owners: onSuccess with a non-empty list, onStart when there is none,
     * onError when the server refuses, onFinish when the request fails.
     */
    public static void loadZhaizhuList(final ResultCallbackWithCompletion<List<FengShuiZhaizhuModel>> callback) {
        OkGo.<String>get(url("/fengshui/contacts")).params("device_id", deviceId())
                .params("user_id", UserSession.getInstance().getUserId()).execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject answer;
                        List<FengShuiZhaizhuModel> list;
                        try {
                            answer = new JSONObject(response.body());
                            // String.valueOf turns a missing contacts array into "null", which
                            // Gson reads as null, so with success true that case reaches onStart.
                            list = new Gson().fromJson(String.valueOf(answer.optJSONArray("contacts")),
                                    new TypeToken<List<FengShuiZhaizhuModel>>() {
                                    }.getType());
                        } catch (Exception e) {
                            callback.onFinish();
                            return;
                        }
                        // success is checked first, so a refused answer goes to onError even when
                        // it lists contacts.
                        if (!answer.optBoolean("success")) {
                            callback.onError();
                        } else if (list == null || list.isEmpty()) {
                            callback.onStart();
                        } else {
                            callback.onSuccess(list);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        callback.onFinish();
                    }
                });
    }

    /** Adds a house owner ({name, gender, birthday, calendar_type, …}): onResult with the kept owner, or null, then onComplete. */
    public static void addZhaizhu(Context context, JSONObject owner, final PayCallback<FengShuiZhaizhuModel> callback) {
        JSONObject body;
        try {
            // device_id and user_id replace any values of the same names in owner, and the
            // caller's object is left unchanged.
            body = new JSONObject(owner.toString()).put("device_id", DeviceUtil.getDeviceId(context))
                    .put("user_id", UserSession.getInstance().getUserId());
        } catch (Exception e) {
            callback.onResult(null);
            callback.onComplete();
            return;
        }
        OkGo.<String>post(url("/fengshui/contacts")).upJson(body.toString()).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                FengShuiZhaizhuModel model;
                try {
                    // A missing contact object becomes "null" and so a null model.
                    model = new Gson().fromJson(String.valueOf(new JSONObject(response.body()).optJSONObject("contact")),
                            FengShuiZhaizhuModel.class);
                } catch (Exception e) {
                    model = null;
                }
                // Every path calls onResult exactly once and then onComplete.
                callback.onResult(model);
                callback.onComplete();
            }

            @Override
            public void onError(Response<String> response) {
                callback.onResult(null);
                callback.onComplete();
            }
        });
    }

    /** Deletes the house owner with this digest. */
    public static void deleteZhaizhu(String digest, PayCallbacks.ResultListener<Boolean> callback) {
        post("/fengshui/contacts/delete", json("device_id", deviceId(), "contact_digest", digest), callback);
    }

    /** House owners kept by earlier versions of the app ({contacts:[...]}). */
    public static void uploadOldContact(Context context, JSONObject contacts, PayCallbacks.ResultListener<Boolean> callback) {
        // This uses postRecords only to add device_id to a copy of contacts.
        postRecords(context, "/fengshui/contacts/import", contacts, callback);
    }

    /** Binds the device's owners and records to the signed-in account. */
    public static void bindAccount(Context context, PayCallbacks.ResultListener<Boolean> callback) {
        // The body carries the session's user id and access token.
        postRecords(context, "/fengshui/bind", account(), callback);
    }

    /** Moves the device's orders to the account userId; once done, the order-sync flag is set. */
    public static void syncOrder(final Context context, final PayCallbacks.ResultListener<Boolean> callback, String userId) {
        // A null userId leaves user_id out of the body.
        postRecords(context, "/fengshui/orders/sync", json("user_id", userId), new PayCallbacks.ResultListener<Boolean>() {
            @Override
            public void onResult(Boolean ok) {
                // The flag is set only on success; after a failure it stays unset.
                if (ok) PrefsUtils.setLuopanOrderSync(context, true);
                if (callback != null) callback.onResult(ok);
            }
        });
    }

    /** Binds the device's house-type records to the signed-in account; once done, the flag is set. */
    public static void bindHouseTypeRecords(final Context context) {
        postRecords(context, "/fengshui/house_type/bind", account(), new PayCallbacks.ResultListener<Boolean>() {
            @Override
            public void onResult(Boolean ok) {
                // There is no caller callback, so a failure only shows as the flag staying unset.
                if (ok) PrefsUtils.setBindHousetype(context, true);
            }
        });
    }

    private static JSONObject account() {
        return json("user_id", UserSession.getInstance().getUserId(), "token", UserSession.getInstance().getAccessToken());
    }

    /** A JSON object of the names and values given in pairs; a null value leaves its name out. */
    private static JSONObject json(Object... pairs) {
        JSONObject body = new JSONObject();
        try {
            // Pairs must alternate a String name and a value. An odd count or a non-String name
            // ends the loop, and the pairs before it stay in the body.
            for (int i = 0; i < pairs.length; i += 2) {
                body.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (Exception ignored) {
            // put with a name does not throw
        }
        return body;
    }
}
