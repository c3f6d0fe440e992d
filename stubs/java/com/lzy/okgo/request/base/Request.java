/*
 * Replacement for OkGo 3 (com.lzy.okgo), which no registry serves: the members the code calls,
 * over OkHttp. The base of every request: URL, parameters, headers, tag, how the body is converted, and running it.
 */
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    private static final ExecutorService WORKER = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String url;
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();
    protected Object tag;
    protected String cacheKey;
    /**
     * The three cache settings are only stored and run never reads them, so every request goes to
     * the network, whereas OkGo can answer from its cache under the other cache modes.
     */
    protected CacheMode cacheMode = CacheMode.NO_CACHE;
    protected long cacheTime = -1;
    protected Converter<T> converter;

    protected Request(String url) {
        this.url = url;
    }

    public abstract HttpMethod getMethod();

    /** The body this request sends, or null for one that sends none. */
    protected abstract RequestBody body();

    public String getUrl() {
        return url;
    }

    public HttpParams getParams() {
        return params;
    }

    public HttpHeaders getHeaders() {
        return headers;
    }

    public Object getTag() {
        return tag;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /**
     * The replace flag is ignored in each params overload, and a repeated key overwrites its
     * earlier value; that matches OkGo's default, but OkGo with the flag false keeps both values.
     */
    public R params(String key, String value, boolean... replace) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value, boolean... replace) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, long value, boolean... replace) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, File file) {
        params.put(key, file);
        return (R) this;
    }

    public R params(HttpParams more) {
        params.put(more);
        return (R) this;
    }

    public R params(Map<String, String> more, boolean... replace) {
        if (more != null) for (Map.Entry<String, String> e : more.entrySet()) params.put(e.getKey(), e.getValue());
        return (R) this;
    }

    public R headers(HttpHeaders more) {
        headers.put(more);
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R cacheKey(String key) {
        cacheKey = key;
        return (R) this;
    }

    public R cacheMode(CacheMode mode) {
        cacheMode = mode;
        return (R) this;
    }

    public R cacheTime(long time) {
        cacheTime = time;
        return (R) this;
    }

    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    public Converter<T> getConverter() {
        return converter;
    }

    public Call<T> adapt() {
        return new Call<>(this);
    }

    /** Runs the request on a worker thread and tells the callback on the main thread. */
    public void execute(Callback<T> callback) {
        converter = callback;
        // onStart is only posted to the main thread while the worker starts at once, so the
        // request may be sent before onStart runs, whereas OkGo sends it only after onStart.
        MAIN.post(() -> callback.onStart(this));
        WORKER.execute(() -> {
            Response<T> response = run(callback);
            MAIN.post(() -> {
                if (response.isSuccessful()) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            });
        });
    }

    protected HttpUrl httpUrl(boolean withParams) {
        HttpUrl.Builder b = HttpUrl.get(url).newBuilder();
        if (withParams) {
            for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) b.addQueryParameter(e.getKey(), e.getValue());
        }
        return b.build();
    }

    /** Sends the request on this thread; a 404, a 5xx, a failure or a converter error ends in an error response. */
    public Response<T> run(Converter<T> conv) {
        okhttp3.Request.Builder b = new okhttp3.Request.Builder().url(httpUrl(body() == null)).tag(tag);
        for (Map.Entry<String, String> e : headers.headersMap.entrySet()) b.header(e.getKey(), e.getValue());
        b.method(getMethod().name(), body());
        okhttp3.Call call = OkGo.getInstance().getOkHttpClient().newCall(b.build());
        okhttp3.Response raw = null;
        try {
            raw = call.execute();
            if (raw.code() == 404 || raw.code() >= 500) {
                return Response.error(new HttpException(raw.code(), raw.message()), call, raw);
            }
            return Response.success(conv == null ? null : conv.convertResponse(raw), call, raw);
        } catch (Throwable e) {
            return Response.error(e, call, raw);
        }
    }
}
