/*
 * A callback with start, finish and success hooks; the success hook carries the result value.
 */
package com.velviria.fengshui.lib_base.core;

public interface ResultCallback<T> {

    /**
     * 开始
     */
    void onStart();

    /**
     * 完成
     */
    void onFinish();

    /**
     * 成功
     */
    void onSuccess(T t);

}
