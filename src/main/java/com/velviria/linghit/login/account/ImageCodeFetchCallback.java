package com.velviria.linghit.login.account;

import android.content.Context;

import com.velviria.base.http.HttpCallback;
import com.velviria.linghit.login.base.ToastUtil;
import com.velviria.linghit.login.http.LoginApi;

/**
 * Chains two requests: its own success delivers a uuid, whose image code is then fetched and
 * decoded by an ImageCodeDecodeCallback.
 */
class ImageCodeFetchCallback extends HttpCallback<String> {
    /**
     * These fields are package-private because ImageCodeDecodeCallback reads them.
     */
    final LoginHelper loginHelper;
    final Context context;
    final LoginHelper.SendCodeCallback codeCallback;
    final ToastUtil toastUtil;

    ImageCodeFetchCallback(LoginHelper h, Context ctx, LoginHelper.SendCodeCallback cb, ToastUtil tu) {
        loginHelper = h;
        context = ctx;
        codeCallback = cb;
        toastUtil = tu;
    }

    /**
     * Shows progress before the request; ImageCodeDecodeCallback dismisses it on both of its
     * outcomes, but only while the context is still alive.
     */
    public void requestImage(String uuid) {
        // When the context is gone, no progress is shown and no request is sent, so the chain
        // stops silently.
        if (LoginHelper.isActivityGone(context)) {
            return;
        }
        loginHelper.showProgress(context);
        // Each uuid gets its own ImageCodeDecodeCallback, so every reply carries the uuid it was
        // asked for.
        LoginApi.getVerifyCode(context, uuid, new ImageCodeDecodeCallback(this, uuid));
    }

    @Override
    public void onSuccess(String uuid) {
        requestImage(uuid);
    }
}
