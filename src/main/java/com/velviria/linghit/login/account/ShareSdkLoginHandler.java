/*
 * Login handler for the CN build: WeChat, QQ and Weibo sign-ins go through ShareSDK, and Google
 * and Facebook only show a toast. authorize stores the callback, clears any cached authorization
 * and asks the platform for the user's profile, with this object as the listener. ShareSDK then
 * calls onComplete, onError or onCancel; onComplete builds a ThirdUserInFo from the platform's
 * stored credentials, and the other two clear the account and report null. The callback and
 * context are shared fields, so one instance serves one login at a time.
 */
package com.velviria.linghit.login.account;

import android.app.Activity;
import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.linghit.pay.ToastUtils;
import com.velviria.linghit.login.R;
import com.velviria.linghit.login.base.ToastUtil;
import com.velviria.linghit.login.http.ThirdUserInFo;

import java.util.HashMap;

/**
 * 社交媒体第三方登录处理-与微信,QQ,新浪微博等关联
 *
 */
public class ShareSdkLoginHandler implements ThirdLoginHandler, PlatformActionListener {

    /**
     * Both fields are overwritten by each login, so a newer request takes over the results of an
     * unfinished one.
     */
    private LoginCallback callback;
    private Context context;

    @Override
    public void loginWeChat(Context context, LoginCallback callback) {
        this.context = context;
        authorize(context, Wechat.NAME, callback);
    }

    @Override
    public void loginGoogle(Context context, LoginCallback callback) {
        ToastUtils.showToast(context, "CN版本不提供Google登录");
    }

    @Override
    public void loginQq(Context context, LoginCallback callback) {
        this.context = context;
        authorize(context, QQ.NAME, callback);
    }

    @Override
    public void loginWeibo(Context context, LoginCallback callback) {
        this.context = context;
        authorize(context, SinaWeibo.NAME, callback);
    }


    @Override
    public void loginFacebook(Context context, LoginCallback callback) {
        ToastUtils.showToast(context, "CN版本不提供FaceBook登录");
    }

    /**
     * 授权流程，启动ShareSDK的第三方登录处理流程，通过监听其回调来获得结果信息
     */
    protected void authorize(Context context, String platform, LoginCallback callback) {
        this.callback = callback;
        Platform sharePlatform = ShareSDK.getPlatform(platform);
        // An unknown platform name gives null; then nothing starts and the callback is not called.
        if (sharePlatform != null) {
            // A still-valid authorization is removed first, so every login goes through
            // authorization again instead of reusing cached credentials.
            if (sharePlatform.isAuthValid()) {
                sharePlatform.removeAccount(true);
            }

            sharePlatform.SSOSetting(false);
            sharePlatform.setPlatformActionListener(this);
            // showUser asks for the user's profile; the outcome comes back through this listener's
            // onComplete, onError or onCancel.
            sharePlatform.showUser(null);
        }
    }

    /**
     * Reads identity from the platform's PlatformDb filled during authorization; only the unionid
     * comes from the response map, which must not be null.
     */
    private ThirdUserInFo buildUserInfo(final Platform platform, HashMap<String, Object> hashMap) {
        PlatformDb db = platform.getDb();
        String token = db.getToken();
        String openId = db.getUserId();
        String nickName = db.getUserName();
        String gender = db.getUserGender();
        String avatar = db.getUserIcon();

        ThirdUserInFo userInfo = new ThirdUserInFo();
        // Platform codes: 1 WeChat, 2 QQ, 3 Weibo; any other name leaves the platform unset.
        if (platform.getName().equals(Wechat.NAME)) {
            userInfo.setPlatform(1);
        } else if (platform.getName().equals(QQ.NAME)) {
            userInfo.setPlatform(2);
        } else if (platform.getName().equals(SinaWeibo.NAME)) {
            userInfo.setPlatform(3);
        }
        userInfo.setToken(token);
        userInfo.setOpenid(openId);
        userInfo.setNickName(nickName);
        // 性别：1-男，0-女
        String sex = "m".equals(gender) ? "1" : "0";
        userInfo.setGender(sex);
        userInfo.setAvatar(avatar);
        if (hashMap.containsKey("unionid")) {
            userInfo.setUnionid((String) hashMap.get("unionid"));
        }

        return userInfo;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        ThirdUserInFo userInfo = buildUserInfo(platform, hashMap);
        if (userInfo == null) {
            if (context != null) {
                ToastUtil.getInstance().showToastById(context, R.string.linghit_login_hint_third_error);
                platform.removeAccount(true);
            }
            if (callback != null) {
                callback.onLoginResult(null);
            }
        } else {
            if (callback != null) {
                callback.onLoginResult(userInfo);
            }
        }
    }

    @Override
    public void onError(final Platform platform, int action, Throwable throwable) {
        if (context != null) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.getInstance().showToastById(context, R.string.linghit_login_hint_third_error);
                    platform.removeAccount(true);
                    if (callback != null) {
                        callback.onLoginResult(null);
                    }
                }
            });
        }
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if (context != null) {
            ToastUtil.getInstance().showToastById(context, R.string.linghit_login_hint_third_cancel);
            // Clearing the account after a cancel makes the next attempt start a fresh
            // authorization.
            platform.removeAccount(true);
        }
        if (callback != null) {
            callback.onLoginResult(null);
        }
    }

}
