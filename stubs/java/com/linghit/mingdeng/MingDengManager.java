/*
 * Stand-in for the lamp module (明灯, com.linghit.mingdeng, not served): it keeps the app's settings
 * and callback, and opening the module shows its stand-in screen with the data passed.
 */
package com.linghit.mingdeng;

import android.app.Activity;
import android.content.Context;

import com.linghit.mingdeng.model.LampModel;
import com.linghit.mingdeng.model.MyLampModel;
import com.linghit.pay.model.PayParams;

import stubmodule.StandInActivity;

public class MingDengManager {
    private static final MingDengManager INSTANCE = new MingDengManager();

    private String appId;
    private String payAppId;
    private String productIds;
    private boolean debug;
    private boolean testMode;
    private Callback callback;

    /** What the module asks of the app. */
    public abstract static class Callback {
        public abstract void openModule(Context context, String moduleName, String data);

        public abstract void startPay(Activity activity, PayParams params, PayCallback callback);

        public abstract void openUrl(Context context, String url);

        public abstract void onLampSelected(Context context, LampModel lampModel, MyLampModel myLampModel);

        public abstract void openLogin(Context context);

        public abstract void onShare(Context context, String data);
    }

    /** How the app tells the module a payment went through. */
    public interface PayCallback {
        void onPaySuccess(String orderId);
    }

    public static MingDengManager getInstance() {
        return INSTANCE;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPayAppId(String payAppId) {
        this.payAppId = payAppId;
    }

    /** The module's product ids, comma-separated. */
    public void setProductIds(String productIds) {
        this.productIds = productIds;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void open(Context context, String data) {
        StandInActivity.open(context, "the lamp module (明灯), app " + appId, data);
    }

    public void launch(Activity activity, String data) {
        open(activity, data);
    }
}
