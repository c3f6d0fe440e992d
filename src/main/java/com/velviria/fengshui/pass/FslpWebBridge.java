package com.velviria.fengshui.pass;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.velviria.linghit.login.core.UserSession;

import oms.mmc.web.WebIntentParams;
import oms.mmc.web.WebJsCallback;

/**
 * What the in-app web pages ask of the app through the JavaScript bridge objects: a login, and
 * the pay screen for an order.
 */
public class FslpWebBridge implements WebJsCallback {

    protected Activity activity;
    protected Class<?> payActClass;
    protected WebView webView;
    protected WebIntentParams params;

    public FslpWebBridge(Activity activity, Class<?> payActClass, WebView webView, WebIntentParams params) {
        this.activity = activity;
        this.payActClass = payActClass;
        this.webView = webView;
        this.params = params;
    }

    /**
     * Opens the login screen unless the user is logged in already.
     */
    @Override
    public void MMCLogin(String data) {
        // data is not read here, and a user who is already logged in gets nothing back from this
        // call.
        UserSession session = UserSession.getInstance();
        if (!session.isLoggedIn()) {
            session.getLauncher().openLogin(activity);
        }
    }

    /**
     * Opens the pay screen with the page's order (extra "data") and the page's web settings.
     */
    @Override
    public void MMCPay(String data) {
        Intent intent = new Intent(activity, payActClass);
        // The page's order string goes on unchanged under "data".
        intent.putExtra("data", data);
        // The pay screen gets the page's web settings only under this key, so both sides must use
        // the same name.
        intent.putExtra("com_velviria_web_intent_params", params);
        activity.startActivity(intent);
    }
}
