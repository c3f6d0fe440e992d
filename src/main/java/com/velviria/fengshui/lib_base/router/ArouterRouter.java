/*
 * Thin static wrapper over ARouter. It resolves a route path, optionally with a Bundle of extras,
 * and starts it using the application context from AppContextHolder. Any exception during building
 * or navigation is printed and becomes a null return.
 */
package com.velviria.fengshui.lib_base.router;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velviria.fengshui.lib_base.contextprovider.AppContextHolder;

/**
 * ArouterRouter: Arouter框架路由实现类
 */
public class ArouterRouter {

    /**
     * Lets ARouter fill the target object's annotated fields.
     */
    public static void inject(Object obj){
        ARouter.getInstance().inject(obj);
    }

    /**
     * Returns whatever ARouter's navigation returns: the target for provider or fragment routes,
     * and null for activities.
     */
    public static Object navigate(String path) {
        try {
            return navigateInternal(ARouter.getInstance().build(path), null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public static Object navigateWithBundle(String path, Bundle bundle) {
        try {
            return navigateInternal(ARouter.getInstance().build(path).with(bundle), null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Each routing event first runs NavCallback's own handler and is then forwarded to the
     * optional callback. Both public callers pass null, so nothing is forwarded from them.
     */
    private static Object navigateInternal(Postcard postcard, final NavigationCallback simpleNavigationCallback) {
        return postcard.navigation(AppContextHolder.getInstance().getContext(), new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                if (simpleNavigationCallback != null) {
                    simpleNavigationCallback.onArrival(postcard);
                }
            }

            @Override
            public void onFound(Postcard postcard) {
                super.onFound(postcard);
                if (simpleNavigationCallback != null) {
                    simpleNavigationCallback.onFound(postcard);
                }
            }

            @Override
            public void onInterrupt(Postcard postcard) {
                super.onInterrupt(postcard);
                if (simpleNavigationCallback != null) {
                    simpleNavigationCallback.onInterrupt(postcard);
                }
            }

            @Override
            public void onLost(Postcard postcard) {
                super.onLost(postcard);
                if (simpleNavigationCallback != null) {
                    simpleNavigationCallback.onLost(postcard);
                }
            }
        });
    }
}
