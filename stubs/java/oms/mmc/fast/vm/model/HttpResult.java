/*
 * Stand-in for the fast kit's request result (maker's SDK, not served): the data, or the error
 * the request ended with.
 */
package oms.mmc.fast.vm.model;

public class HttpResult<T> {
    private final T data;
    private final Throwable exception;

    public HttpResult(T data, Throwable exception) {
        this.data = data;
        this.exception = exception;
    }

    public boolean isSuccess() {
        return exception == null;
    }

    public T getData() {
        return data;
    }

    public Throwable getException() {
        return exception;
    }
}
