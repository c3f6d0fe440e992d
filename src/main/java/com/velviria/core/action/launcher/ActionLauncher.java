package com.velviria.core.action.launcher;

import android.content.Context;
import android.text.TextUtils;

import com.velviria.core.action.handler.ActionHandler;
import com.velviria.core.action.handler.ActionHandlerHolder;

/**
 * Routes an action key and its content to a handler: "url" → openUrl, "route" → openRoute,
 * "module" → openModuleJson, "wechat" → handleWechatJson, "platform" → openIfAvailable. Other keys
 * do nothing.
 */
public class ActionLauncher {
    private ActionHandler handler;
    /** The launch follows a tap on a notification. */
    private boolean fromClick;
    /** The launch comes from a notification this app built itself. */
    private boolean customNotification;

    public void setActionHandler(ActionHandler handler) {
        this.handler = handler;
    }

    /**
     * Same as setActionHandler.
     */
    public void setHandler(ActionHandler handler) {
        setActionHandler(handler);
    }

    public void setFromClick(boolean fromClick) {
        this.fromClick = fromClick;
    }

    public void setCustomNotification(boolean customNotification) {
        this.customNotification = customNotification;
    }

    public void launch(Context context, String action, String actionContent) {
        // The launcher's own handler wins; the holder is read at each launch, so one set there
        // later still counts.
        ActionHandler target = handler != null ? handler : ActionHandlerHolder.handler;
        // With no handler or no action nothing happens; null content is passed through as is.
        if (target == null || TextUtils.isEmpty(action)) {
            return;
        }
        // The isEmpty check keeps a null action out of this switch, where it would throw.
        switch (action) {
            case "url":
                target.openUrl(context, actionContent);
                break;
            case "route":
                target.openRoute(context, actionContent);
                break;
            case "module":
                target.openModuleJson(context, actionContent);
                break;
            case "wechat":
                target.handleWechatJson(context, actionContent);
                break;
            case "platform":
                target.openIfAvailable(context, actionContent);
                break;
            default:
                break;
        }
    }
}
