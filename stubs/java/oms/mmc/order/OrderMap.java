/*
 * Stand-in for the maker's order store (oms.mmc.order): one legacy order, its fields kept by key.
 */
package oms.mmc.order;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class OrderMap {
    private final String orderId;
    private final String appId;
    private final long createTime;
    final JSONObject values;

    OrderMap(String orderId, String appId, long createTime, JSONObject values) {
        this.orderId = orderId;
        this.appId = appId;
        this.createTime = createTime;
        this.values = values;
    }

    public static OrderMap newInstance(String orderId, String appId) {
        return new OrderMap(orderId, appId, System.currentTimeMillis(), new JSONObject());
    }

    private void put(String key, Object value) {
        try {
            values.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public void putFloat(String key, float value) {
        put(key, (double) value);
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    public String getString(String key, String def) {
        return values.isNull(key) ? def : values.optString(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return values.optBoolean(key, def);
    }

    public int getInt(String key, int def) {
        return values.optInt(key, def);
    }

    public float getFloat(String key, float def) {
        return (float) values.optDouble(key, def);
    }

    public String getOrderId() {
        return orderId;
    }

    public String getAppId() {
        return appId;
    }

    public long getCreateTime() {
        return createTime;
    }

    /** The md5 of the order's id, app and fields. */
    public String getFingerPrint() {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((orderId + "|" + appId + "|" + values).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
