/*
 * Extends ResultCallback with an onError hook that carries no error details.
 */
package com.velviria.fengshui.lib_base.core;

public interface ResultCallbackWithCompletion<T> extends ResultCallback<T> {
    /**
     * 失败
     */
    void onError();
}
