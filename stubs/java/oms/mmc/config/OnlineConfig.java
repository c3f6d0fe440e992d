/*
 * Stand-in for the maker's online parameters (oms.mmc SDK, not served): the remote config is one
 * JSON object of values by key, online/config.json, which the stand-in server serves (shipped
 * with no key). Each read fetches it on a worker thread through the stand-in hosts' client and
 * answers the key's value (an object or array as its JSON text), or the caller's default where
 * the key is absent or the file can't be had.
 */
package oms.mmc.config;

import android.content.Context;

import org.json.JSONObject;

import java.util.concurrent.CompletableFuture;

import okhttp3.Request;
import okhttp3.Response;
import stubserver.Hosts;

public class OnlineConfig {
    private static final String URL = "https://api.appbackend.example/online/config.json";
    private static final OnlineConfig INSTANCE = new OnlineConfig();

    public static OnlineConfig getInstance() {
        return INSTANCE;
    }

    public String getValue(Context context, String key, String defaultValue) {
        try {
            return CompletableFuture.supplyAsync(this::values).get().optString(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    private JSONObject values() {
        try (Response response = Hosts.client().newCall(new Request.Builder().url(URL).build()).execute()) {
            return response.isSuccessful() ? new JSONObject(response.body().string()) : new JSONObject();
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public String getString(Context context, String key, String defaultValue) {
        return getValue(context, key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return getValue(null, key, defaultValue);
    }
}
