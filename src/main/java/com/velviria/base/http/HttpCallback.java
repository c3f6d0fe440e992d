package com.velviria.base.http;

/**
 * Result of an HTTP call handed to its caller: the parsed value on success, then the end of the
 * call either way.
 */
public abstract class HttpCallback<T> {

    /**
     * Both are no-ops, so a subclass overrides only the ones it needs.
     */
    public void onSuccess(T result) {
    }

    public void onFinish() {
    }
}
