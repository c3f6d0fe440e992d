/*
 * Stand-in for the fast kit's JSON converter (maker's SDK, not served): an OkGo converter that
 * reads the response body as JSON of the given type with Gson.
 */
package oms.mmc.fast.converter;

import com.google.gson.Gson;
import com.lzy.okgo.convert.Converter;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;

public class JsonConverter<T> implements Converter<T> {
    private final Type type;

    public JsonConverter(Type type) {
        this.type = type;
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        try {
            return new Gson().fromJson(body.charStream(), type);
        } finally {
            response.close();
        }
    }
}
