/*
 * Builds the launch parameters for this app's web pages, and passes tester selection and page
 * tracking to the application object when it is a FslpBaseApplication.
 */
package com.velviria.fengshui.lib_base.utils;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.velviria.fengshui.lib_base.FslpBaseApplication;
import com.velviria.fengshui.lib_base.core.OnlineConfigKeys;
import com.velviria.linghit.login.core.UserSession;

import oms.mmc.util.LogUtils;
import oms.mmc.web.WebIntentParams;

public class WebLauncher {

    /**
     * When goldStoneLuoPan is true, the gm flag, the gm channel and the online config keys are
     * set; otherwise only a different channel is set. Both cases add the signed-in user id when
     * present, the same fixed product and app identifiers, mode 3, sharing off, the top bar hidden
     * and a fixed title.
     */
    public static WebIntentParams buildWebParams(boolean goldStoneLuoPan) {
        WebIntentParams params = new WebIntentParams();

        if (goldStoneLuoPan) {
            params.setGm(true);
            params.setChannel("gm_fengshuiluopan");
            params.setOnlineKeys(OnlineConfigKeys.KEYS);
        } else {
            params.setChannel("app_az_1003");
        }
        String userId = UserSession.getInstance().getUserId();
        if (!TextUtils.isEmpty(userId)) {
            params.setUserId(userId);
        }
        params.setGoldStone(goldStoneLuoPan);
        params.setProductId("200");
        params.setAppSpell("fslp");
        params.setAppId("10202");
        params.setMode(3);
        params.setShareEnabled(false);
        params.setTopBarVisible(false);
        params.setTitle("風水羅盤");
        return params;
    }

    public static void promptTesterSelect(Activity activity) {
        Application application = activity.getApplication();
        // With any other application class, nothing happens and no toast is shown.
        if (application instanceof FslpBaseApplication) {
            FslpBaseApplication baseApplication = (FslpBaseApplication) application;
            baseApplication.onActivityCreated(activity);
            // The toast uses the application context, so it does not depend on the activity.
            CommonUtils.showShortText(application, "请选择测算人！");
        }
    }

    public static void openWebUrl(Activity activity, String url) {
        Application application = activity.getApplication();
        // When the application is missing or of another class, the failure is only logged and no
        // page is opened.
        if (application == null || !(application instanceof FslpBaseApplication)) {
            LogUtils.d("base方法打开网页出错！");
            return;
        }

        FslpBaseApplication baseApplication = (FslpBaseApplication) application;
        baseApplication.onPageTrack(activity, url);
    }

}
