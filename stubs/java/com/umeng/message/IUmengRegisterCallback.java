/*
 * Stand-in for Umeng Push (a push service, not rebuilt here): what PushAgent.register answers.
 */
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
