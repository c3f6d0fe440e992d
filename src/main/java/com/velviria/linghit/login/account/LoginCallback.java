/*
 * Receives the outcome of a third-party login; the handlers in this package pass null when login
 * fails or is cancelled.
 */
package com.velviria.linghit.login.account;

import com.velviria.linghit.login.http.ThirdUserInFo;

/**
 * 三方登录后的回调对象
 *
 */
public interface LoginCallback {
    void onLoginResult(ThirdUserInFo userInfo);
}
