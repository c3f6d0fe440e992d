/*
 * Starts a payment through the pay SDK manager, first stamping the signed-in user's id onto the
 * params when one exists.
 */
package com.velviria.fengshui.lib_base.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.linghit.pay.manager.PayCallback;
import com.linghit.pay.manager.PayManager;
import com.linghit.pay.model.PayParams;
import com.velviria.linghit.login.core.UserSession;

public class PayHelper {

    public static String getUserId() {
        return UserSession.getInstance().getUserId();
    }

    public static void startPay(Activity activity, PayParams params, PayCallback callback) {
        String userId = getUserId();
        // With no signed-in user, whatever user id the caller set on the params is kept.
        if (!TextUtils.isEmpty(userId)) {
            params.setUserId(userId);
        }
        params.toString();
        PayManager.getInstance().startPay(activity, params, callback);
    }
}
