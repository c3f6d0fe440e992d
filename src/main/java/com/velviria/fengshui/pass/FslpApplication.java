package com.velviria.fengshui.pass;

import android.app.Activity;
import android.content.SharedPreferences;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velviria.fengshui.lib_base.FslpBaseApplication;
import com.velviria.fengshui.lib_base.gm.GmAdManager;
import com.velviria.fengshui.pass.jieyi.JieYiActionHandler;
import com.velviria.fengshui.pass.jieyi.JieYiClientProvider;
import com.velviria.fengshui.pass.manager.ActivityLifecycleTracker;
import com.velviria.fengshui.pass.module.channel.ChannelLoginConfig;
import com.velviria.fengshui.pass.navigation.PluginNavigator;
import com.velviria.fengshui.pass.permission.AllowAllPermission;
import com.velviria.fengshui.pass.utils.ActionDispatcher;
import com.velviria.linghit.login.core.Launcher;
import com.velviria.linghit.login.core.UserSession;
import com.velviria.push.core.PushManager;
import com.velviria.lib.jieyizhuanqu.manager.JieyiManager;
import com.velviria.sdk.resourceget.ResourceGetManager;

/**
 * The app: sets up the modules at start and answers the build settings the screens ask for.
 */
public class FslpApplication extends FslpBaseApplication {

    /**
     * This is the overseas Google Play (GM) build: Google billing, the gm_fengshuiluopan web
     * channel and the GM ads.
     */
    private static final boolean GM_VERSION = true;

    @Override
    public void onCreate() {
        // super.onCreate runs first, so the modules below start after the base application's own
        // setup.
        super.onCreate();
        // 路由: the base screens inject their route parameters.
        ARouter.init(this);

        // 登录: the app's login settings, the stored session, and a login shared by a sibling app.
        Launcher launcher = new ChannelLoginConfig();
        // The launcher is initialized and handed to the session before initializeAndSync, so the
        // sync runs with this app's login settings.
        launcher.onInitialize(this);
        UserSession session = UserSession.getInstance();
        session.setLauncher(launcher);
        session.initializeAndSync(this, false, true);

        // 资源下载: OkGo, the download store and the downloader.
        ResourceGetManager.getInstance().initialize(this);

        // 推送: the app's own actions handle a push, then the push service registers.
        PushManager pushManager = PushManager.getInstance();
        // The handler is set before register, so a push that arrives once registered is already
        // handled by the app's actions.
        pushManager.setActionHandler(new ActionDispatcher());
        pushManager.register(this, getPackageName());

        // 广告: every ad place passes the app's guard; the online config can still close one.
        GmAdManager.Companion.getInstance().setController(new AllowAllPermission());

        // 解疑专区: the app's settings and the zone's callbacks.
        JieyiManager.getInstance().init(new JieYiClientProvider(this), new JieYiActionHandler());

        // Attribution sessions follow the foreground activity.
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
    }

    /**
     * GM_VERSION is a constant true, so this and isStoreRatingEnabled always return true.
     */
    public boolean isGmVersion() {
        return GM_VERSION;
    }

    /**
     * "Rate the app" opens the store listing in the GM build, which Google Play carries.
     */
    public boolean isStoreRatingEnabled() {
        return isGmVersion();
    }

    /**
     * The live-scene "don't show the guide again" box: flips whether the guide counts as seen.
     */
    public void toggleGuideTips() {
        SharedPreferences config = getSharedPreferences("Config", MODE_PRIVATE);
        // A missing key reads as not seen, so the first call marks the guide seen and a second
        // call undoes it. apply writes in the background.
        boolean seen = config.getBoolean("hasOpenShijingGuide", false);
        config.edit().putBoolean("hasOpenShijingGuide", !seen).apply();
    }

    /**
     * Lib-base screens open web pages through the application (WebLauncher.openWebUrl); here
     * they open in the app's browser.
     */
    @Override
    public void onPageTrack(Activity activity, String url) {
        PluginNavigator.openBrowser(activity, url);
    }
}
