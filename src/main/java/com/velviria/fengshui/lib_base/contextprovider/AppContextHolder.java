/*
 * Process-wide singleton that holds the application Context for code that has none of its own. It
 * cannot be created until ApplicationContextProvider has captured a Context.
 */
package com.velviria.fengshui.lib_base.contextprovider;

import android.content.Context;

public class AppContextHolder {
    private static volatile AppContextHolder instance = null;
    private  Context appContext;
    /**
     * Double-checked locking on the volatile field creates one instance; getContext still returns
     * null until init has run.
     */
    public static AppContextHolder getInstance() {
        if (instance == null) {
            synchronized (AppContextHolder.class) {
                if (instance == null) {
                    if (ApplicationContextProvider.appContext == null) {
                        throw new IllegalStateException("context == null");
                    }
                    instance = new AppContextHolder();
                }
            }
        }

        return instance;
    }

    /**
     * Keeps the application context rather than the argument, so a passed Activity is not held for
     * the life of the process.
     */
    public void init(Context context){
        appContext =  context.getApplicationContext();
    }

    public Context getContext() {
        return appContext;
    }
}
