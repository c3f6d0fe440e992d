/*
 * A web page fragment whose page load is deferred until the user first sees it. That first
 * visibility sets the static loginPromptShown and starts loading. The JS bridge's MMCLogin opens
 * the login screen only when ViewPaperModel.isReady, that flag and a logged-out session all hold.
 * A login broadcast for this app's package reloads the page once it has been shown. Any URL the
 * page navigates to opens in a new WebBrowserActivity instead of this WebView.
 */
package com.velviria.fengshui.pass.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.velviria.fengshui.pass.FslpWebBridge;
import com.velviria.fengshui.pass.ui.GmWebPayActivity;
import com.velviria.fengshui.pass.ui.WebBrowserActivity;
import com.velviria.linghit.login.core.UserSession;

import oms.mmc.app.fragment.BaseWebFragment;
import oms.mmc.viewpaper.model.ViewPaperModel;
import oms.mmc.web.MMCJsCallJava;
import oms.mmc.web.MMCJsCallJavaV2;
import oms.mmc.web.PayActivityProvider;
import oms.mmc.web.WebIntentParams;

public class WebPayFragment extends WebBrowserFragment{
    private BroadcastReceiver loginReceiver;
    /**
     * Static, so it is shared by all instances: any instance's first visibility sets it, and any
     * instance's detach clears it.
     */
    public static boolean loginPromptShown;
    /**
     * Stays true until the fragment is first visible; the login receiver uses it to avoid
     * reloading a page that has not loaded yet.
     */
    public boolean firstVisible = true;

    @Override
    protected boolean showEditTitle() {
        return true;
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected boolean shouldDeferLoad() {
        // Deferred loading pairs with the startLoad call in setUserVisibleHint.
        return true;
    }

    public void registerLoginReceiver() {
        loginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                String s = intent.getStringExtra("linghit_login_pkg");
                // Login broadcasts share one action across apps, so only those naming this app's
                // package are handled.
                if (TextUtils.isEmpty(s) || !s.equals(context.getPackageName())) {
                    return;
                }
                int type = intent.getIntExtra("linghit_login_type", 0);
                UserSession.getInstance();
                if (type == 1 || type == 3) {
                    if (!firstVisible) {
                        reload();
                    }
                }
            }
        };
        // Registered on the application rather than the activity, and unregistered from it in
        // onDestroy.
        getApplication().registerReceiver(loginReceiver, new IntentFilter("mmc.linghit.login.action"));
    }

    @Override
    protected void initJsBridge() {
        Class<?> act = GmWebPayActivity.class;
        // The host activity can choose the pay activity class; otherwise GmWebPayActivity is used.
        if (getActivity() instanceof PayActivityProvider) {
            act = ((PayActivityProvider) getActivity()).getPayActClass();
        }
        LoginCheckWebClient client = new LoginCheckWebClient(getActivity(), act, webView, webIntentParams);
        MMCJsCallJava js = new MMCJsCallJava(client);
        webHelper.addJavascriptInterface(js, "lingjiWebApp");

        MMCJsCallJavaV2 jsV2 = new MMCJsCallJavaV2(client);
        // The same client is exposed under a second interface name, so pages using either name
        // reach one bridge.
        webHelper.addJavascriptInterface(jsV2, "MMCWKEventClient");
    }


    private class LoginCheckWebClient extends FslpWebBridge {
        public LoginCheckWebClient(Activity context, Class<?> payActClass, WebView webView, WebIntentParams params) {
            super(context, payActClass, webView, params);
        }


        @Override
        public void MMCLogin(String data) {
            if (ViewPaperModel.isReady(activity.getBaseContext())) {
                // Login is offered only after the page has been shown and before a detach clears
                // the static flag.
                if (!loginPromptShown) return;
                UserSession userSession = UserSession.getInstance();
                if (!userSession.isLoggedIn()) {
                    userSession.getLauncher().openLogin(activity);
                    if (activity instanceof WebBrowserActivity) {
                        ((WebBrowserActivity) activity).registerLoginReceiver();
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerLoginReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Wrapped because unregisterReceiver throws IllegalArgumentException for a receiver that
        // is not registered.
        try {
            if (loginReceiver != null) {
                getApplication().unregisterReceiver(loginReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        loginPromptShown = false;
    }

    @Override
    protected void setupWebViewClient() {
        super.setupWebViewClient();
        BaseWebFragment.WebClient webClient = new BaseWebFragment.WebClient(this, getActivity()) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Writes the URL into the shared webIntentParams, then returns true so this
                // WebView never loads the link itself.
                webIntentParams.setUrl(url);
                WebBrowserActivity.goBrowser(getContext(), webIntentParams);
                return true;
            }
        };
        webHelper.setWebViewClient(webClient);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // firstVisible makes this run once, so later visibility changes neither restart loading
        // nor set loginPromptShown again.
        if (isVisibleToUser && firstVisible) {
            loginPromptShown = true;
            startLoad();
            firstVisible = false;
        }
    }
}
