package com.velviria.linghit.login.account;

import android.content.Context;

import com.velviria.base.http.HttpCallback;
import com.velviria.linghit.login.base.ToastUtil;
import com.velviria.linghit.login.http.LoginApi;

/**
 * Chains two requests: its own success delivers a URL, which is then fetched and decoded by an
 * AvatarDecodeCallback.
 */
class AvatarFetchCallback extends HttpCallback<String> {
    final LoginHelper loginHelper;
    final Context context;
    final LoginHelper.AvatarCallback avatarCallback;
    final ToastUtil toastUtil;

    AvatarFetchCallback(LoginHelper h, Context ctx, LoginHelper.AvatarCallback cb, ToastUtil tu) {
        loginHelper = h;
        context = ctx;
        avatarCallback = cb;
        toastUtil = tu;
    }

    /**
     * Shows progress before the request; AvatarDecodeCallback dismisses it on both of its
     * outcomes, but only while the context is still alive.
     */
    public void requestImage(String url) {
        if (LoginHelper.isActivityGone(context)) {
            return;
        }
        loginHelper.showProgress(context);
        LoginApi.getVerifyCode(context, url, new AvatarDecodeCallback(this, url));
    }

    @Override
    public void onSuccess(String url) {
        requestImage(url);
    }
}
