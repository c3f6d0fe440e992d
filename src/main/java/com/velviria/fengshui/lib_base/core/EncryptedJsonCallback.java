/*
 * OkGo callback that reads an encrypted JSON response, decrypts its data field with AesUtils using
 * a fixed key and IV, and parses the plaintext into T with Gson.
 */
package com.velviria.fengshui.lib_base.core;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import com.google.gson.Gson;

public abstract class EncryptedJsonCallback<T> extends com.lzy.okgo.callback.AbsCallback<T> {
    private Class<T> clazz;
    private Type cachedType;

    @Override
    public T convertResponse(Response response) throws Exception {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        T data = null;
        Gson gson = new Gson();
        // This sits outside the try, so a body that is not a JSON object throws JSONException to
        // the caller; string() also consumes the body.
        JSONObject dataJson = new JSONObject(body.string());
        String jsonStr = AesUtils.decrypt(dataJson.optString("data"), "AES_KEY_16_BYTES", "AES_IV__16_BYTES");
        if (jsonStr == null) {
            return null;
        }
        try {
            // cachedType is used first, then clazz, then the type argument of the direct generic
            // superclass, as in new EncryptedJsonCallback<Foo>(){}. If that superclass is not
            // parameterized, the cast throws and the catch leaves null.
            if (cachedType == null) {
                if (clazz != null)
                    data = gson.fromJson(jsonStr, clazz);
                else {
                    Type genType = this.getClass().getGenericSuperclass();
                    Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
                    data = gson.fromJson(jsonStr, type);
                }

            } else {
                data = gson.fromJson(jsonStr, cachedType);
            }
        } catch (Exception e) {
            // an unparsable payload yields null
        }
        return data;
    }


}
