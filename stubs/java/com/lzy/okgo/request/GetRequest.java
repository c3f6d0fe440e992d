/*
 * Replacement for OkGo 3 (com.lzy.okgo), which no registry serves: the members the code calls,
 * over OkHttp. A GET: the parameters go in the query.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.request.base.Request;

import okhttp3.RequestBody;

public class GetRequest<T> extends Request<T, GetRequest<T>> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.GET;
    }

    @Override
    protected RequestBody body() {
        return null;
    }
}
