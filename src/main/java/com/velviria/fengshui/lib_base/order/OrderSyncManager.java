/*
 * Pulls this app's paid orders from the pay service on a pool thread and merges them into the
 * locally stored order list, then reports a status code through SyncCallback. startSync builds one
 * shared manager on first use, and runSync queues doSync on AsyncTask's thread pool. doSync skips
 * the merge when the server's digest matches the one kept in default SharedPreferences. Otherwise
 * it turns each matching order's JSON extra into an OrderMap and updates or appends it by order
 * id. The callback runs on the pool thread, not the main thread.
 */
package com.velviria.fengshui.lib_base.order;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.velviria.fengshui.lib_base.utils.OrderUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import oms.mmc.device.DeviceUtils;
import oms.mmc.util.DebugLog;
import oms.mmc.util.UserUtils;
import oms.mmc.order.OrderMap;
import oms.mmc.pay.PayService;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderSyncManager {

    private Context context;

    private static OrderSyncManager instance;
    private SyncCallback callback;

    private PayService payService;
    private SharedPreferences preferences;

    /**
     * Double-checked creation: the first caller's context is kept for the manager's whole
     * lifetime, and contexts passed on later calls are ignored.
     */
    public static void startSync (Context context, SyncCallback callback) {
        if (instance == null) {
            synchronized (OrderSyncManager.class) {
                if (instance == null) {
                    instance = new OrderSyncManager(context);
                }
            }
        }
        instance.runSync(callback);
    }

    private OrderSyncManager (Context context) {
        this.context = context;
        payService = PayService.getInstance(this.context);
        preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
    }
    
    /**
     * Stores the callback in a field shared by every queued run and returns at once. If execute
     * throws, for example when the pool rejects the task, the exception is dropped and no result
     * is reported.
     */
    private void runSync(SyncCallback callback) {
        this.callback = callback;
        try {
            Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    doSync();
                }
            });
        } catch (Exception e) {
            //ignore
        }
    }
    
    private void doSync () {
        String uid = UserUtils.getUserId(context);
        String deviceId = DeviceUtils.getDeviceId(context);
        String pid = "10202";

        // A null result means the query failed, so preferences are left untouched and 202 is
        // reported.
        PayService.OrderQueryResult iap = payService.queryOrders(null, null, uid, pid, deviceId);
        if (iap == null) {
            callback.onSyncResult(202);
            return;
        }

        if (DebugLog.DEBUG) {
            iap.toString();
        }

        // The sync time is recorded before the digest check, so it is updated even when nothing
        // changed.
        long now = System.currentTimeMillis();
        preferences.edit().putLong("last_async_t", now).commit();

        // On the first sync the stored digest is reset to an empty string, and the flag is cleared
        // so this block runs only once until preferences are cleared.
        boolean first = preferences.getBoolean("firt_async_md5", true);
        if (first) {
            preferences.edit().putString("last_async_md5", "").commit();
            preferences.edit().putBoolean("firt_async_md5", false).commit();
        }

        try {
            String oldmd5 = preferences.getString("last_async_md5", "");
            String newmd5 = iap.getMd5();
            // An unchanged digest means the order list is the same as last time, so the merge is
            // skipped and the call still counts as a success.
            if (newmd5.equals(oldmd5)) {
                callback.onSyncResult(200);
                return;
            }

            // The digest is saved before the items are parsed. If parsing later throws, a
            // following sync with the same digest returns 200 without trying the items again.
            preferences.edit().putString("last_async_md5", newmd5).commit();

            List<OrderMap> convertedItems = new ArrayList<>();
            List<PayService.OrderItem> items = iap.getItems();
            for (PayService.OrderItem item : items) {
                String importType = item.getImportType();
                // Only orders of this app are synced
                if (!"fengshuiluopan".equals(importType)) {
                    continue;
                }

                String data = item.getExtra().getContent();
                JSONObject jsonObject = new JSONObject(data);
                String orderId = jsonObject.optString("id");
                String note = jsonObject.optString("note");
                float degree = (float) jsonObject.optDouble("deg");
                String direction = jsonObject.optString("fw");
                int item_position = jsonObject.optInt("item_position", -1);

                OrderMap order = OrderUtils.createOrder(context, orderId,note,degree,direction);
                boolean new_person_t = jsonObject.optBoolean("PersonMap_key_new_t", false);
                order.putBoolean("OrderMap_key_order_new_person", true);
                order.putBoolean("OrderMap_key_order_payable", true);
                order.putBoolean("OrderMap_key_order_pay_order", true);
                order.putString("OrderMap_key_order_sn", item.getOrderSn());

                // Orders without the new-person flag unlock every direction plus the owner
                // analysis. Flagged orders unlock only what item_position and the item_all and
                // item_zhaizhu flags say.
                if (!new_person_t) {
                    order.putBoolean("OrderMap_key_order_all_fw_buy", true);
                    order.putBoolean("OrderMap_key_order_zhaizhu_fenxi", true);
                } else {
                    int item_position1 = jsonObject.optInt("item_position", -1);
                    // Positions 0 to 14 map to sets of the four direction flags. Positions 1 to 4
                    // set one flag each. Positions 5 to 10 set a pair: 5 is 01+02 and 10 is 03+04.
                    // Positions 11 to 14 set three: 14 is 02+03+04. Position 0 sets none, and
                    // values outside the range are ignored.
                    if (item_position1 > -1 && item_position1 < 15) {
                        if (item_position1 == 1 || item_position1 == 5 || item_position1 == 6 || item_position1 == 7
                                || item_position1 == 11 || item_position1 == 12 || item_position1 == 13) {
                            order.putBoolean("OrderMap_key_order_fangwei01", true);
                        }

                        if (item_position1 == 2 || item_position1 == 5 || item_position1 == 8 || item_position1 == 9
                                || item_position1 == 11 || item_position1 == 12 || item_position1 == 14) {
                            order.putBoolean("OrderMap_key_order_fangwei02", true);
                        }

                        if (item_position1 == 3 || item_position1 == 6 || item_position1 == 8 || item_position1 == 10
                                || item_position1 == 11 || item_position1 == 13 || item_position1 == 14) {
                            order.putBoolean("OrderMap_key_order_fangwei03", true);
                        }

                        if (item_position1 == 4 || item_position1 == 7 || item_position1 == 9 || item_position1 == 10
                                || item_position1 == 12 || item_position1 == 13 || item_position1 == 14) {
                            order.putBoolean("OrderMap_key_order_fangwei04", true);
                        }
                    }
                    // The raw position is stored even when it falls outside 0 to 14, including the
                    // default -1.
                    order.putInt("OrderMap_key_order_item", item_position);

                    order.putBoolean("OrderMap_key_order_all_fw_buy", jsonObject.optBoolean("item_all", false));
                    order.putBoolean("OrderMap_key_order_zhaizhu_fenxi", jsonObject.optBoolean("item_zhaizhu", false));
                }
                convertedItems.add(order);
            }

            // Orders are matched by order id. A converted order whose id already exists locally
            // goes to updateOrder one at a time, and the rest are collected and saved in a single
            // saveOrders call.
            if (convertedItems.size() != 0) {
                List<OrderMap> currentOrderList = OrderUtils.getOrders(context);
                List<OrderMap> needAddList = new ArrayList<>();
                if (currentOrderList.size() != 0) {
                    for (OrderMap c : convertedItems) {
                        boolean found = false;
                        for (OrderMap o : currentOrderList) {
                            if (o.getOrderId().equals(c.getOrderId())) {
                                found = true;
                                OrderUtils.updateOrder(context, c);
                                break;
                            }
                        }
                        if (!found) {
                            needAddList.add(c);
                        }
                    }
                } else {
                    needAddList = convertedItems;
                }

                if (needAddList.size() != 0) {
                    OrderUtils.saveOrders(context, needAddList);
                }
            }

            callback.onSyncResult(200);
        } catch (JSONException e) {
            DebugLog.e("同步订单时发生错误!!\n", e);
            callback.onSyncResult(201);
        }
    }

    // result: 200 done, 201 bad order data, 202 query failed
    public interface SyncCallback {
        void onSyncResult(int result);
    }
}
