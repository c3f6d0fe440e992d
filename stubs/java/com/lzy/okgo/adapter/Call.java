/*
 * Replacement for OkGo 3 (com.lzy.okgo), which no registry serves: the members the code calls,
 * over OkHttp. A request made ready to run once, synchronously.
 */
package com.lzy.okgo.adapter;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public class Call<T> {
    private final Request<T, ?> request;

    public Call(Request<T, ?> request) {
        this.request = request;
    }

    public Response<T> execute() {
        return request.run(request.getConverter());
    }
}
