/*
 * Declares one login entry per social platform; the overseas handler serves Google and Facebook
 * and toasts for the rest, and the ShareSDK handler does the reverse.
 */
package com.velviria.linghit.login.account;

import android.content.Context;

/**
 * 三方登录的处理接口 {@link OverseasLoginHandler} or {@link ShareSdkLoginHandler}
 *
 */
public interface ThirdLoginHandler {

    void loginWeChat(Context context, LoginCallback callback);

    void loginGoogle(Context context, LoginCallback callback);

    void loginQq(Context context, LoginCallback callback);

    void loginWeibo(Context context, LoginCallback callback);

    void loginFacebook(Context context, LoginCallback callback);
}
