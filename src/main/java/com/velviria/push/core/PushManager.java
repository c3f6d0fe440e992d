package com.velviria.push.core;

import android.content.Context;

import com.velviria.core.action.handler.ActionHandler;
import com.velviria.core.action.handler.ActionHandlerHolder;
import com.velviria.core.action.handler.DefaultActionHandler;
import com.velviria.push.core.register.PushRegistrar;
import com.velviria.push.core.register.UmengPushRegistrar;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 友盟平台的推送管理器
 * <p>
 * 推送入口
 * <p>
 * 
 * 
 */
public class PushManager {

    /**
     * A zero-length array serves only as the monitor object for lazy creation.
     */
    private static final int[] LOCK = new int[0];

    /**
     * Volatile so the second null check in getInstance sees a fully built instance from another
     * thread.
     */
    private volatile static PushManager instance;

    private List<PushRegistrar> handlers;

    private PushRegistrar defaultHandler;

    private ActionHandler actionHandler;

    public static String actionEventName = "";

    public static PushManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new PushManager();
                }
            }
        }
        return instance;
    }

    public ActionHandler getActionHandler() {
        return actionHandler;
    }

    /**
     * The Umeng registrar is always present in the list, so dispatch reaches it even when nothing
     * else was added.
     */
    private PushManager() {
        actionHandler = new DefaultActionHandler();

        defaultHandler = new UmengPushRegistrar();
        handlers = new ArrayList<PushRegistrar>();
        handlers.add(defaultHandler);
    }

    /**
     * Hands the token to each registrar in list order.
     */
    public void dispatch(Context context, String token) {
        for (PushRegistrar handler : handlers) {
            handler.register(context, token);
        }
    }

    /**
     * 设置自定义跳转处理器，传入null时保留原处理器
     */
    public void setActionHandler(ActionHandler actionHandler) {
        if (actionHandler != null) {
            this.actionHandler = actionHandler;
            // Also sets the shared holder so code reading ActionHandlerHolder sees the same
            // handler as getActionHandler.
            ActionHandlerHolder.handler = actionHandler;
        }
    }

}
