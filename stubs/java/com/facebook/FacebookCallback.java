/*
 * Stand-in for the Facebook SDK's result callback (a sign-in service, not rebuilt here): the calls a login makes.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
