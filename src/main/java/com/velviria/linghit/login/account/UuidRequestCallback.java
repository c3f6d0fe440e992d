/*
 * Handles the uuid step of the image-code flow: the response's "data" field is read with
 * UserInfoParser.parseUuid, and the result goes to the next step through the wrapped HttpCallback.
 */
package com.velviria.linghit.login.account;

import android.content.Context;
import android.text.TextUtils;

import com.linghit.pay.http.ApiError;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.velviria.base.http.HttpCallback;
import com.velviria.linghit.login.R;
import com.velviria.linghit.login.base.ToastUtil;
import com.velviria.linghit.login.http.UserInfoParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the uuid request started by LoginHelper.requestUuid. It closes that helper's progress
 * dialog and forwards only a non-empty uuid to the wrapped callback.
 */
class UuidRequestCallback extends StringCallback {
    final Context context;
    final ToastUtil toastUtil;
    /**
     * Declared with the raw type and given the uuid as a String through onSuccess.
     */
    final HttpCallback callback;
    final LoginHelper loginHelper;
    UuidRequestCallback(LoginHelper loginHelper,Context context, ToastUtil toastUtil,HttpCallback callback){
        this.loginHelper = loginHelper;
        this.context=context;
        this.toastUtil=toastUtil;
        this.callback = callback;
    }
    @Override
    public void onError(Response<String> response) {
        if (LoginHelper.isActivityGone(context)) return;
        loginHelper.dismissProgress();
        toastUtil.showToast(context, ApiError.parse(response).message());
    }

    @Override
    public void onSuccess(Response<String> response) {
        // When the activity is gone, the dialog is left and nothing is forwarded.
        if (LoginHelper.isActivityGone(context)) return;
        loginHelper.dismissProgress();
        try {
            JSONObject jsonObject = new JSONObject(response.body());
            String data = jsonObject.getString("data");
            String uuid = UserInfoParser.parseUuid(data);

            // An empty uuid is reported as a network failure.
            if (TextUtils.isEmpty(uuid)) {
                toastUtil.showToastById(context, R.string.linghit_login_hint_net_fail);
                return;
            }
            callback.onSuccess(uuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
