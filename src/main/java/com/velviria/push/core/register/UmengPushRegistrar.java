/*
 * Registers the app with the Umeng PushAgent singleton. It first sets the resource package when
 * one is given and names the notification channel after the app label when one can be read. It
 * also sets the play-sound option and installs the custom message and click handlers. These
 * settings come before register() so they are in place when registration runs. The register
 * callbacks do nothing, so the device token is not kept here; PushUtils later reads it back from
 * the agent.
 */
package com.velviria.push.core.register;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.velviria.push.core.umeng.handler.PushClickHandler;
import com.velviria.push.core.umeng.handler.PushMessageHandler;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

public class UmengPushRegistrar implements PushRegistrar {

    @Override
    public void register(final Context context, String resourcePackageName) {
        PushAgent mPushAgent = PushAgent.getInstance(context);
        // An empty or null package name leaves the agent's own default in place.
        if(!TextUtils.isEmpty(resourcePackageName)){
            mPushAgent.setResourcePackageName(resourcePackageName);
        }
        
        String appname = getAppName(context);
        if (!TextUtils.isEmpty(appname)) {
            mPushAgent.setNotificationChannelName(appname);
        }
        mPushAgent.setNotificationPlaySound(0);

        //设置自定义的
        mPushAgent.setMessageHandler(new PushMessageHandler());
        mPushAgent.setNotificationClickHandler(new PushClickHandler());
        //注册推送服务
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
            }

            @Override
            public void onFailure(String code, String message) {
            }
        });
    }

    /**
     * Returns null for a null context, a missing PackageManager, or any failed lookup. Otherwise
     * it casts the label, a CharSequence, to String.
     */
    public String getAppName(Context context) {
        if (context == null) {
            return null;
        }
        PackageManager packageManager;
        ApplicationInfo applicationInfo;
        try {
            packageManager = context.getPackageManager();
            if (packageManager == null) {
                return null;
            }
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }


}
