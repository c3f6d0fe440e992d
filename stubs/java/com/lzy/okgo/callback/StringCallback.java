/*
 * Replacement for OkGo 3 (com.lzy.okgo), which no registry serves: the members the code calls,
 * over OkHttp. A callback that takes the body as text.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.StringConvert;

public abstract class StringCallback extends AbsCallback<String> {
    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return new StringConvert().convertResponse(response);
    }
}
