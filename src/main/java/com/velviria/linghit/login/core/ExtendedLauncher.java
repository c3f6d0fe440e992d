/*
 * Launcher that keeps every DefaultLauncher behaviour but turns on quick, third-party and WeChat
 * login, and returns an OverseasLoginHandler as the login strategy in place of the
 * ShareSdkLoginHandler default.
 */
package com.velviria.linghit.login.core;

import android.content.Context;

import com.velviria.linghit.login.account.OverseasLoginHandler;
import com.velviria.linghit.login.account.ThirdLoginHandler;

/**
 * 使用第三方SDK、快速登录等功能
 */
public class ExtendedLauncher extends DefaultLauncher {

    @Override
    public boolean isQuickLoginEnabled() {
        return true;
    }

    @Override
    public boolean isThirdPartyLoginEnabled(Context context) {
        return true;
    }

    @Override
    public boolean isWechatLoginEnabled(Context context) {
        return true;
    }

    @Override
    public ThirdLoginHandler createLoginStrategy() {
        return new OverseasLoginHandler();
    }

}
