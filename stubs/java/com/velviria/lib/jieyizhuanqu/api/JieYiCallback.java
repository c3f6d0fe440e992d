/*
 * Stand-in for the Q&A (解疑) zone library (com.velviria.lib.jieyizhuanqu, not in the tree): what
 * the zone asks of the app, which hands it in through JieyiManager.init.
 */
package com.velviria.lib.jieyizhuanqu.api;

import android.app.Activity;

import com.velviria.lib.jieyizhuanqu.bean.JieYiClientData;

public interface JieYiCallback {
    void onMessage(String message);

    void onError(String msg);

    void onClientDataChanged(JieYiClientData oldData, JieYiClientData newData);

    void openZhaizhuList(Activity activity);

    void onClose(Activity activity);

    void openFengShuiHome(Activity activity);
}
