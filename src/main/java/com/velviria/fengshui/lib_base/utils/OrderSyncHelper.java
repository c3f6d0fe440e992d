/*
 * Uploads the user's feng shui records to the server in phases, guarded by two preference flags.
 * syncOrders is the entry point. If the direction flag is set, it reports failure and stops. If
 * the old-record flag is set, it sends local database rows, or server-fetched records when the
 * database is empty, as house-type records. Otherwise it starts an order sync and, three seconds
 * later, the server-record upload. The order sync clears a stored digest, runs OrderSyncManager,
 * expands each paid local order into one record per purchased direction, and uploads them as old
 * records, setting the old-record flag on success.
 */
package com.velviria.fengshui.lib_base.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.velviria.fengshui.lib_base.R;
import com.velviria.fengshui.lib_base.bean.FengShuiRecordModel;
import com.velviria.fengshui.lib_base.core.FengShuiApi;
import com.velviria.fengshui.lib_base.core.ResultCallback;
import com.velviria.fengshui.lib_base.impl.OrderResultListener;
import com.velviria.fengshui.lib_base.order.OrderRecords;
import com.velviria.fengshui.lib_base.order.OrderSyncManager;
import com.velviria.linghit.plugin.linghit_database.repository.OrderRepository;
import com.velviria.linghit.plugin.linghit_database.wrapper.base.OrderWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import oms.mmc.order.OrderMap;
import oms.mmc.order.OrderStore;
import oms.mmc.pay.PayCallbacks;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderSyncHelper {

    /**
     * Builds one record for a single direction. Records from the same order share its note and
     * order number, and each gets a freshly built extend info. The direction name is stored as the
     * record's service.
     */
    private static void addRecord(OrderMap orderMap, List<FengShuiRecordModel> orderRecords, String direction, String orderSn) {
        FengShuiRecordModel record = new FengShuiRecordModel();
        record.setNote(orderMap.getString("OrderMap_key_order_note", ""));
        record.setOrderSn(orderSn);
        record.setExtendInfo(buildExtendInfo(orderMap));

        record.setService(direction);
        orderRecords.add(record);
    }

    // 按订单购买的项目拆分成对应方位的记录
    private static void addItemRecords(OrderMap orderMap, List<FengShuiRecordModel> orderRecords, String orderSn) {
        // Item codes 1 to 4 buy one pair of direction indices, codes 5 to 10 two pairs, 11 to 14
        // three pairs, and 15 all eight. Any other code, including 0 when the key is missing, adds
        // nothing. For example, code 6 gives indices 0, 1, 4 and 5, which makes four records in
        // that order.
        int itemType = orderMap.getInt("OrderMap_key_order_item", 0);
        switch (itemType) {
        case 1:
            addPairRecords(orderMap, orderRecords, orderSn, 0, 1);
            break;
        case 2:
            addPairRecords(orderMap, orderRecords, orderSn, 2, 3);
            break;
        case 3:
            addPairRecords(orderMap, orderRecords, orderSn, 4, 5);
            break;
        case 4:
            addPairRecords(orderMap, orderRecords, orderSn, 6, 7);
            break;
        case 5:
            addQuadRecords(orderMap, orderRecords, orderSn, 0, 1, 2, 3);
            break;
        case 6:
            addQuadRecords(orderMap, orderRecords, orderSn, 0, 1, 4, 5);
            break;
        case 7:
            addQuadRecords(orderMap, orderRecords, orderSn, 0, 1, 6, 7);
            break;
        case 8:
            addQuadRecords(orderMap, orderRecords, orderSn, 2, 3, 4, 5);
            break;
        case 9:
            addQuadRecords(orderMap, orderRecords, orderSn, 2, 3, 6, 7);
            break;
        case 10:
            addQuadRecords(orderMap, orderRecords, orderSn, 4, 5, 6, 7);
            break;
        case 11:
            addSixRecords(orderMap, orderRecords, orderSn, 0, 1, 2, 3, 4, 5);
            break;
        case 12:
            addSixRecords(orderMap, orderRecords, orderSn, 0, 1, 2, 3, 6, 7);
            break;
        case 13:
            addSixRecords(orderMap, orderRecords, orderSn, 0, 1, 4, 5, 6, 7);
            break;
        case 14:
            addSixRecords(orderMap, orderRecords, orderSn, 2, 3, 4, 5, 6, 7);
            break;
        case 15:
            addAllServiceRecords(orderMap, orderRecords, orderSn);
            break;
        default:
            break;

        }
    }

    /**
     * Indices 0 through 7 in ascending order, one record each.
     */
    private static void addAllServiceRecords(OrderMap orderMap, List<FengShuiRecordModel> orderRecords, String orderSn) {
        for (int index = 0; index < 8; index++) {
            String newDirection = OrderRecords.directionName(index);
            addRecord(orderMap, orderRecords, newDirection, orderSn);
        }
    }

    private static FengShuiRecordModel.ExtendInfoModel buildExtendInfo(OrderMap orderMap) {
        FengShuiRecordModel.ExtendInfoModel extendInfo = new FengShuiRecordModel.ExtendInfoModel();
        float degf = orderMap.getFloat("OrderMap_key_order_deg", 0.0f);
        // The degree is floored before conversion, so 123.9 becomes "123" and -0.5 becomes "-1". A
        // missing key gives "0".
        String deg = String.valueOf((int) Math.floor(degf));
        String fw = orderMap.getString("OrderMap_key_order_fw", "");

        extendInfo.setDeg(deg);
        // A missing direction key passes an empty string to formatDirection.
        extendInfo.setFw(OrderRecords.formatDirection(fw));
        return extendInfo;
    }


    /**
     * Appends two records, the first index before the second; the four- and six-index variants
     * below follow the same argument order.
     */
    private static void addPairRecords(OrderMap orderMap, List<FengShuiRecordModel> orderRecords, String orderSn, int first, int second) {
        for (int index = 0; index < 2; index++) {
            String newDirection = OrderRecords.directionName(first);
            if (index == 1) newDirection = OrderRecords.directionName(second);
            addRecord(orderMap, orderRecords, newDirection, orderSn);
        }
    }

    private static void addQuadRecords(OrderMap orderMap, List<FengShuiRecordModel> orderRecords, String orderSn, int first, int second, int third, int fourth) {
        for (int index = 0; index < 4; index++) {
            String newDirection = OrderRecords.directionName(first);
            if (index == 1) newDirection = OrderRecords.directionName(second);
            else if (index == 2) newDirection = OrderRecords.directionName(third);
            else if (index == 3) newDirection = OrderRecords.directionName(fourth);
            addRecord(orderMap, orderRecords, newDirection, orderSn);
        }
    }

    private static void addSixRecords(OrderMap orderMap, List<FengShuiRecordModel> orderRecords, String orderSn, int first, int second, int third, int fourth, int fifth, int sixth) {
        for (int index = 0; index < 6; index++) {
            String newDirection = OrderRecords.directionName(first);
            if (index == 1) newDirection = OrderRecords.directionName(second);
            else if (index == 2) newDirection = OrderRecords.directionName(third);
            else if (index == 3) newDirection = OrderRecords.directionName(fourth);
            else if (index == 4) newDirection = OrderRecords.directionName(fifth);
            else if (index == 5) newDirection = OrderRecords.directionName(sixth);

            addRecord(orderMap, orderRecords, newDirection, orderSn);
        }
    }


    // 同步下单记录
    public static void syncOrders(Context context, final OrderResultListener listener) {
        // Both flags are read once here, before any network work starts.
        boolean uploadedDirectionRecord = PrefsUtils.isLuopanUpDirectionRecord(context);
        boolean uploadedOldRecord = PrefsUtils.isLuopanUploadRecord(context);
        // A set direction flag means the server-record step has already started once, so nothing
        // is uploaded and the listener only hears onFailure.
        if (uploadedDirectionRecord) {
            if (listener != null) listener.onFailure();
            return;
        }

        if (uploadedOldRecord) {
            List<OrderWrapper> orderWrapperList = OrderRepository.getInstance(context).listAll();
            if (!orderWrapperList.isEmpty()) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < orderWrapperList.size(); i++) {
                    try {
                        OrderWrapper order = orderWrapperList.get(i);
                        String deg = order.getExtendInfo();
                        String note = order.getTitle();
                        // A row is used only if it has both extend info and a title. The extend
                        // info string is sent as both degrees and precise_degrees, and the title
                        // as house_name.
                        if (!TextUtils.isEmpty(deg) && !TextUtils.isEmpty(note) && !TextUtils.isEmpty(note)) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("degrees", deg);
                            jsonObject.put("precise_degrees", deg);
                            jsonObject.put("house_name", note);
                            array.put(jsonObject);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
                // Returning here skips the server-fetch path whenever the local table has rows,
                // even if every row was filtered out and "[]" is sent.
                FengShuiApi.syncHouseTypeRecords(context, array.toString(), listener);
                return;
            }
            // Reached only when the local order table is empty.
            uploadLocalRecords(context, listener);            // 上传本地记录
        } else {
            // startSync runs asynchronously and is not awaited. The upload fires after 3000 ms on
            // the Timer's background thread, not on the main thread.
            startSync(context);
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    uploadLocalRecords(context, listener);  // 三秒后上传本地记录
                }
            }, 3000L);
        }
    }

    private static void uploadLocalRecords(Context context, final OrderResultListener listener) {
        // Fetches the server's record list and sends it back as house-type records.
        // listener.onFailure is called from onStart and again from onFinish, so a listener may
        // receive it more than once, in addition to whatever syncHouseTypeRecords reports.
        FengShuiApi.fetchFengShuiRecords(new ResultCallback<List<FengShuiRecordModel>>() {
            @Override
            public void onStart() {
                if (listener != null) listener.onFailure();
                // Setting this flag once the server's list has come makes later syncOrders calls
                // return early.
                PrefsUtils.setLuopanUpDirectionRecord(context, true);
            }

            @Override
            public void onSuccess(List<FengShuiRecordModel> result) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < result.size(); i++) {
                    try {
                        FengShuiRecordModel record = result.get(i);
                        // A record without extend info throws here. The catch below then stops the
                        // loop, and the rows gathered before it are still sent.
                        String deg = record.getExtendInfo().getDeg();
                        String note = record.getNote();
                        if (!TextUtils.isEmpty(note) && !TextUtils.isEmpty(note)) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("degrees", deg);
                            jsonObject.put("precise_degrees", deg);
                            jsonObject.put("house_name", note);
                            array.put(jsonObject);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
                FengShuiApi.syncHouseTypeRecords(context, array.toString(), listener);
            }

            @Override
            public void onFinish() {
                if (listener != null) listener.onFailure();
            }
        });
    }

    /**
     * 获取本地可同步的订单
     */
    private static void fetchOrdersAndSync(Context context, final PayCallbacks.ResultListener<Boolean> callback) {
        if (context instanceof Activity) {
            // Only the application context is used from here on, including in the upload callbacks
            // that capture it.
            context = context.getApplicationContext();
        }
        // Only orders stored under this app's id string resource are read.
        List<OrderMap> orderList = OrderStore.getOrders(context, context.getString(R.string.fslp_app_id)); // 获取当前应用下的所有订单

        // Having no orders counts as done. The flag is set and the callback gets true, so later
        // syncOrders calls take the uploaded branch.
        if (orderList == null || orderList.size() == 0) {
            PrefsUtils.setLuopanUploadRecord(context, true);
            if (callback != null) callback.onResult(true);
            return;
        }

        List<FengShuiRecordModel> oldRecords = new ArrayList<>();

        for (OrderMap orderMap : orderList) {
            String note = orderMap.getString("OrderMap_key_order_note", null);
            // Orders without a note are skipped entirely, whether paid or not.
            if (TextUtils.isEmpty(note)) continue;          // 忽略不符合格式的
            if (orderMap.getBoolean("OrderMap_key_order_payable", false)) { // 已经支付成功
                // Falls back to the order map's own id when no separate order number is stored.
                String orderSn = orderMap.getString("OrderMap_key_order_sn", orderMap.getOrderId());
                addItemRecords(orderMap, oldRecords, orderSn);
                continue;
            }
            // 未支付的记为 empty 类型
            addRecord(orderMap, oldRecords, "empty", "");
        }
        // When every order was skipped, this is treated the same as having no orders.
        if (oldRecords.size() == 0) {                                                    // 无可同步数据
            PrefsUtils.setLuopanUploadRecord(context, true);
            if (callback != null) callback.onResult(true);
            return;
        }
        // Sent as old records, so the upload flag is set only when the server accepts them.
        uploadRecords(context, oldRecords, true, callback);
    }

    public static void startSync(Context context) {
        // Uses the application context and no callback, so the caller learns nothing of the
        // result.
        resetMd5AndSync(context.getApplicationContext(), null);
    }

    public static void resetMd5AndSync(Context context, final PayCallbacks.ResultListener<Boolean> callback) {
        // The stored digest is blanked before OrderSyncManager runs. apply writes to disk
        // asynchronously, but the in-memory value changes immediately.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("last_async_md5", "").apply();
        OrderSyncManager.startSync(context, new OrderSyncManager.SyncCallback() {
            @Override
            public void onSyncResult(int state) {
                // Runs whatever state the sync reports, because the state is not checked.
                fetchOrdersAndSync(context, callback);
            }
        });
    }


    /**
     * For old records, the flag is set only when isOk is true, but OrderRecords.syncOrders and the
     * callback run either way. For new records, the callback goes straight to uploadRecords and no
     * flag changes.
     */
    private static void postRecords(Context context, JSONObject params, boolean oldRecord, PayCallbacks.ResultListener<Boolean> callback) {
        if (oldRecord) {
            FengShuiApi.uploadOldRecords(context, params, new PayCallbacks.ResultListener<Boolean>() {
                @Override
                public void onResult(Boolean isOk) {
                    if (isOk) {
                        PrefsUtils.setLuopanUploadRecord(context, true); // 本地记录已上传
                    }
                    OrderRecords.syncOrders(context);
                    if (callback != null) callback.onResult(isOk);
                }
            });
        } else {
            FengShuiApi.uploadRecords(context, params, callback);
        }
    }

    public static void postDelayedUpload(final Context context, final List<FengShuiRecordModel> records,
                                         final PayCallbacks.ResultListener<Boolean> callback) {
        // Waits 1000 ms on the main looper, then uploads as new records. The list is serialized
        // when the delay ends, so changes made to it during the wait are included.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                uploadRecords(context, records, false, callback);
            }
        }, 1000L);
    }

    private static void uploadRecords(Context context, final List<FengShuiRecordModel> records,
                                      boolean oldRecord, PayCallbacks.ResultListener<Boolean> callback) {
        // Serializes with the shared Gson, so null fields appear as null, then reparses the result
        // as a JSONArray and wraps it as {"records": [...]}. If anything throws, the trace is
        // printed and the callback is never called.
        String recordsStr = GsonUtils.getGson().toJson(records);
        try {
            JSONArray array = new JSONArray(recordsStr);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("records", array);

            postRecords(context, jsonObject, oldRecord, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
