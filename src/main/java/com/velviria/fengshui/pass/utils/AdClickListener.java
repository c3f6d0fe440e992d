/*
 * Stores an activity, a target URL and three app descriptors when built, and on each click
 * forwards them, with the clicked view, to FslpUtils.onAdClick.
 */
package com.velviria.fengshui.pass.utils;

import android.app.Activity;
import android.view.View;

public final class AdClickListener implements View.OnClickListener {
    public final String appName;
    public final String packageName;
    public final String version;
    public final Activity activity;
    public final String url;

    public AdClickListener(Activity activity, String url, String appName, String packageName, String version) {
        this.appName = appName;
        this.packageName = packageName;
        this.version = version;
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        // The fields are final, so every click reuses the values given to the constructor.
        FslpUtils.onAdClick(activity, url, appName, packageName, version, v);
    }
}
