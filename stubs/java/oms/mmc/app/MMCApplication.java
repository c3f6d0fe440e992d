/*
 * Stand-in for the maker's application base (oms.mmc SDK, not served): it hands the application
 * context to the SDK helpers that read resources without one.
 */
package oms.mmc.app;

import android.app.Application;

import oms.mmc.fast.base.util.ResUtils;

public class MMCApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ResUtils.init(this);
    }
}
