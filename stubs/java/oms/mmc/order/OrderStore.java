/*
 * Stand-in for the maker's order store (oms.mmc.order): legacy orders kept in a SQLite table of
 * the app, one row an order, its fields as JSON.
 */
package oms.mmc.order;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class OrderStore {
    public static final String TABLE_ORDER = "mmc_order";
    private static Context openedFor;
    private static SQLiteOpenHelper helper;

    public static synchronized SQLiteDatabase getDatabase(Context context) {
        Context app = context.getApplicationContext();
        if (helper == null || openedFor != app) {
            openedFor = app;
            helper = new SQLiteOpenHelper(app, "mmc_order.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE " + TABLE_ORDER + " (order_id TEXT, content TEXT, finger_print TEXT,"
                            + " app_id TEXT, create_time INTEGER, update_time INTEGER)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    public static ContentValues buildValues(String orderId, OrderMap order, String fingerPrint, String appId,
                                            long createTime, long updateTime) {
        ContentValues values = new ContentValues();
        values.put("order_id", orderId);
        values.put("content", order.values.toString());
        values.put("finger_print", fingerPrint);
        values.put("app_id", appId);
        values.put("create_time", createTime);
        values.put("update_time", updateTime);
        return values;
    }

    public static void saveOrders(Context context, List<OrderMap> orders) {
        SQLiteDatabase db = getDatabase(context);
        long now = System.currentTimeMillis();
        for (OrderMap order : orders) {
            db.insert(TABLE_ORDER, null, buildValues(order.getOrderId(), order, order.getFingerPrint(),
                    order.getAppId(), order.getCreateTime(), now));
        }
    }

    public static List<OrderMap> getOrders(Context context) {
        return query(context, null, null);
    }

    public static List<OrderMap> getOrders(Context context, String appId) {
        return query(context, "app_id = ?", new String[]{appId});
    }

    private static List<OrderMap> query(Context context, String where, String[] args) {
        List<OrderMap> orders = new ArrayList<>();
        try (Cursor c = getDatabase(context).query(TABLE_ORDER, new String[]{"order_id", "app_id", "create_time", "content"},
                where, args, null, null, "create_time")) {
            while (c.moveToNext()) {
                orders.add(new OrderMap(c.getString(0), c.getString(1), c.getLong(2), new JSONObject(c.getString(3))));
            }
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        return orders;
    }
}
