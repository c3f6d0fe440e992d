/*
 * Stand-in for Play services' task (a sign-in service, not rebuilt here): a finished task holding a result or an error.
 */
package com.google.android.gms.tasks;

public class Task<T> {
    private final T result;
    private final Exception error;

    public Task(T result, Exception error) {
        this.result = result;
        this.error = error;
    }

    public <X extends Throwable> T getResult(Class<X> type) throws X {
        if (error != null) {
            if (type.isInstance(error)) throw type.cast(error);
            // Real Task throws RuntimeExecutionException here.
            throw new IllegalStateException(error);
        }
        return result;
    }
}
