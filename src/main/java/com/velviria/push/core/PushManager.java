/*
 * Process-wide push entry point built lazily as a singleton. It owns the ordered list of push
 * registrars, seeded with the Umeng registrar, and the action handler that the notification
 * handlers pass to ActionLauncher. Callers get the instance, may swap the action handler, then
 * call register to hand a package name to every registrar.
 */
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
     * Zero-length array used only as the monitor for creating the singleton.
     */
    private static final int[] LOCK = new int[0];

    /**
     * Volatile so a thread that sees a non-null instance in the unlocked check also sees its
     * constructed fields.
     */
    private volatile static PushManager instance;

    private List<PushRegistrar> registrars;

    private PushRegistrar umengRegistrar;

    private ActionHandler actionHandler;

    /**
     * Mutable static event name; while it stays empty, the push handlers skip recording the action
     * event.
     */
    public static String actionEventName = "";

    /**
     * Double-checked locking: the second null test inside the lock stops two threads that both
     * passed the first test from each building an instance.
     */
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
     * The Umeng registrar is always present in the list, so register reaches it even when nothing
     * else was added.
     */
    private PushManager() {
        actionHandler = new DefaultActionHandler();

        umengRegistrar = new UmengPushRegistrar();
        registrars = new ArrayList<PushRegistrar>();
        registrars.add(umengRegistrar);
    }

    /**
     * Hands the resource package name to each registrar in list order.
     */
    public void register(Context context, String resourcePackageName) {
        for (PushRegistrar registrar : registrars) {
            registrar.register(context, resourcePackageName);
        }
    }

    /**
     * 设置自定义跳转处理器，传入null时保留原处理器
     */
    public void setActionHandler(ActionHandler actionHandler) {
        // On a non-null handler, this field and ActionHandlerHolder.handler both get the new
        // value. The constructor's DefaultActionHandler is stored only here, not in the holder.
        if (actionHandler != null) {
            this.actionHandler = actionHandler;
            ActionHandlerHolder.handler = actionHandler;
        }
    }

}
