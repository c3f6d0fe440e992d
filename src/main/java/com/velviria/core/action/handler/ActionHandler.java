package com.velviria.core.action.handler;

import android.content.Context;

/**
 * Carries out the actions that ActionLauncher routes: each method takes the action's content.
 */
public interface ActionHandler {

    void openUrl(Context context, String url);

    void openRoute(Context context, String path);

    /** content: {"modulename": .., "data": ..} */
    void openModuleJson(Context context, String json);

    /**
     * json is the content of a "wechat" action.
     */
    void handleWechatJson(Context context, String json);

    /**
     * param is the content of a "platform" action.
     */
    void openIfAvailable(Context context, String param);
}
