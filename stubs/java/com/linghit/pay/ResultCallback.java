/*
 * Stand-in for the maker's pay SDK (com.linghit.pay): the callback that hears a request's result.
 */
package com.linghit.pay;

public interface ResultCallback<T> {
    void onResult(T result);
}
