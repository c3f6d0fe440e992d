/*
 * Stand-in for the Q&A (解疑) zone library (com.velviria.lib.jieyizhuanqu, not in the tree): the
 * app's settings for the zone, which the app hands in through JieyiManager.init.
 */
package com.velviria.lib.jieyizhuanqu.api;

import com.velviria.lib.jieyizhuanqu.bean.JieYiClientData;

public interface JieYiConfig {
    String getSourceName();

    String getChannelId();

    String getAppCode();

    String getLoginUserId();

    boolean isLoginRequired();

    String getUserToken();

    boolean isDebugMode();

    JieYiClientData getClientData();

    boolean isShareEnabled();

    boolean isPayEnabled();

    boolean isTestEnvironment();

    String getProductId();
}
