/*
 * Handles callbacks from the JieYi library, two of which navigate. openZhaizhuList starts
 * ZhaizhuListActivity from the given Activity with a boolean extra, and openFengShuiHome hands the
 * Activity to ActivityNavigator.openJieYiOrder.
 */
package com.velviria.fengshui.pass.jieyi;

import android.app.Activity;
import android.content.Intent;

import com.velviria.fengshui.pass.order.zhaizhu.ZhaizhuListActivity;
import com.velviria.fengshui.pass.utils.ActivityNavigator;
import com.velviria.lib.jieyizhuanqu.api.JieYiCallback;
import com.velviria.lib.jieyizhuanqu.bean.JieYiClientData;

public class JieYiActionHandler implements JieYiCallback {

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onClientDataChanged(JieYiClientData oldData, JieYiClientData newData) {

    }

    @Override
    public void openZhaizhuList(Activity activity) {
        Intent intent = new Intent(activity, ZhaizhuListActivity.class);
        // "KEY_JIEYI" is a bare literal with no shared constant here, so any reader of this extra
        // must use the identical string.
        intent.putExtra("KEY_JIEYI", true);
        activity.startActivity(intent);
    }

    @Override
    public void onClose(Activity activity) {

    }

    @Override
    public void openFengShuiHome(Activity activity) {
        ActivityNavigator.openJieYiOrder(activity);
    }
}
