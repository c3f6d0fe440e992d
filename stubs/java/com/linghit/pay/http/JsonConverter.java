/*
 * Stand-in for the maker's pay SDK (com.linghit.pay): an OkGo converter that reads the body as
 * JSON into the given class.
 */
package com.linghit.pay.http;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.convert.StringConvert;

public class JsonConverter<T> implements Converter<T> {
    private final Class<T> type;

    public JsonConverter(Class<T> type) {
        this.type = type;
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        return GsonUtils.GSON.fromJson(new StringConvert().convertResponse(response), type);
    }
}
