/*
 * Builds order maps in memory, persists lists of them, and rewrites single stored orders through
 * the OrderMap and OrderStore library classes. It also reads a named config value. createOrder
 * does not store anything; a caller must pass the result to saveOrders for it to be kept.
 */
package com.velviria.fengshui.lib_base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.velviria.fengshui.lib_base.R;

import java.util.List;

import oms.mmc.order.OrderMap;

public class OrderUtils {
    public static OrderMap createOrder(Context context, String id, String note, float deg, String fw) {
        // Seconds since the epoch, not milliseconds. The key passed to newInstance is this number
        // followed by "#".
        long l = System.currentTimeMillis() / 1000;

        OrderMap order = OrderMap.newInstance(l + "#",
                context.getResources().getString(R.string.fslp_app_id));

        // The id is only stored when it is non-empty, while note, deg and fw are always put, even
        // when null.
        if (!TextUtils.isEmpty(id)) {
            order.putString("OrderMap_key_order_id", id);
        }

        order.putString("OrderMap_key_order_note", note);
        order.putFloat("OrderMap_key_order_deg", deg);
        order.putString("OrderMap_key_order_fw", fw);

        return order;
    }

    public static void saveOrders(Context context, List<OrderMap> orderMaps) {
        oms.mmc.order.OrderStore.saveOrders(context, orderMaps);
    }

    public static List<OrderMap> getOrders(Context context) {
        return oms.mmc.order.OrderStore.getOrders(context);
    }

    public static void updateOrder(Context context, OrderMap order) {
        // Overwrites the row whose order_id equals order.getOrderId(). The final buildValues
        // argument is the current time in milliseconds.
        oms.mmc.order.OrderStore.getDatabase(context)
                .update(oms.mmc.order.OrderStore.TABLE_ORDER,
                oms.mmc.order.OrderStore.buildValues(order.getOrderId(), order, order.getFingerPrint(),
                        order.getAppId(), order.getCreateTime(), System.currentTimeMillis())
                , "order_id = ?", new String[]{order.getOrderId()});
    }

    public static String getConfig(Context context, String name) {
        return oms.mmc.util.ConfigUtils.getValue(context, null, name);
    }
}
