/*
 * Application base that, on creation, gives WebView a per-process data directory suffix on Android
 * P and later, then publishes itself in the static instance field.
 */
package com.velviria.fengshui.lib_base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import oms.mmc.app.MMCApplication;

public class FslpBaseApplication extends MMCApplication {
    /**
     * Null until onCreate has run super.onCreate and the WebView setup.
     */
    public static Context instance;

    @Override
    public void onCreate() {
        super.onCreate();
        setWebViewDataDirectory();
        instance = this;
    }

    /**
     * This hook and onActivityCreated do nothing here; a subclass can override them.
     */
    public void onPageTrack(Activity activity, String pageId) {
    }

    public void onActivityCreated(Activity activity) {
    }

    /**
     * WebView声明数据存储目录后缀
     */
    public void setWebViewDataDirectory() {
        // setDataDirectorySuffix and getProcessName exist only from API 28. The suffix has to be
        // set before any WebView is created in the process, which is why it runs early in
        // onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WebView.setDataDirectorySuffix(getProcessName());
        }
    }
}
