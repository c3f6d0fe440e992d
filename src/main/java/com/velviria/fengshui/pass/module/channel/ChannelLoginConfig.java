/*
 * Supplies login-module settings by overriding DefaultLauncher. The platform id is a fixed string,
 * and help and agreement are both reported off for any context. Initialization and the
 * other-package lookup pass straight through to the parent.
 */
package com.velviria.fengshui.pass.module.channel;

import android.content.Context;

import androidx.collection.ArrayMap;

import com.velviria.linghit.login.core.DefaultLauncher;

/**
 * 登录模块配置
 */
public class ChannelLoginConfig extends DefaultLauncher {
    @Override
    public void onInitialize(Context context) {
        super.onInitialize(context);
    }

    @Override
    public String getPlatformId() {
        return "10202";
    }

    @Override
    public ArrayMap<String, String> getOtherPackages(Context context) {
        return super.getOtherPackages(context);
    }

    @Override
    public boolean isHelpEnabled(Context context) {
        return false;
    }

    @Override
    public boolean isAgreementRequired(Context context) {
        return false;
    }
}
