/*
 * Stand-in for the maker's pay SDK (com.linghit.pay): reads one of the pay backend's settings
 * (the stand-in server serves it from its files folder, pay/config/<key>.json, where present).
 */
package com.linghit.pay.http;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;

public class PayHttpClient {
    public static void requestConfig(Context context, String key, Callback<String> callback, boolean refresh) {
        OkGo.<String>get(PayHttpHelper.HOST + "/pay/config/" + key + ".json").execute(callback);
    }
}
