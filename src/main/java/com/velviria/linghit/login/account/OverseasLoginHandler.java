/*
 * Login handler for the GM build: Google and Facebook calls go to their singleton helpers, and
 * WeChat, QQ and Weibo only show a toast that the platform is not offered.
 */
package com.velviria.linghit.login.account;

import android.app.Activity;
import android.content.Context;

import com.linghit.pay.ToastUtils;

/**
 * GM版本的登录处理，支持Google与Facebook登录
 *
 */
public class OverseasLoginHandler implements ThirdLoginHandler {

    @Override
    public void loginWeChat(Context context, LoginCallback callback) {
        ToastUtils.showToast(context, "GM版本不提供微信登录");
    }

    @Override
    public void loginGoogle(Context context, LoginCallback callback) {
        GoogleLogin.getInstance().login(context, callback);
        // The context is cast to Activity, so callers must pass an Activity; login has to run
        // first because tryLogin relies on the client and callback it stores.
        GoogleLogin.getInstance().tryLogin((Activity) context);
    }

    @Override
    public void loginQq(Context context, LoginCallback callback) {
        ToastUtils.showToast(context, "GM版本不提供QQ登录");
    }

    @Override
    public void loginWeibo(Context context, LoginCallback callback) {
        ToastUtils.showToast(context, "GM版本不提供微博登录");
    }

    @Override
    public void loginFacebook(Context context, LoginCallback callback) {
        FacebookLogin.getInstance().login(context, callback);
        // Same order as for Google: login registers the callback before tryLogin may start the
        // Facebook dialog.
        FacebookLogin.getInstance().tryLogin((Activity) context);
    }
}
