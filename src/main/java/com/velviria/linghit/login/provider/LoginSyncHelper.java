package com.velviria.linghit.login.provider;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.velviria.linghit.login.core.Launcher;
import com.velviria.linghit.login.core.UserSession;
import com.velviria.linghit.login.http.LinghitUserInFo;
import com.velviria.linghit.login.http.TokenModel;
import com.velviria.linghit.login.http.UserInfoParser;

public class LoginSyncHelper {
    /**
     * 从其他APP 中，查询已登录的Token
     *
     * @param context   context
     * @param authority 指定APP 的包名
     * @return token
     */
    public static String queryToken(Context context, String authority) {
        // The authority must match the one LinghitUserProvider registers, package name plus
        // ".login.user.provider"; the id 1 appended below selects the token.
        Uri.Builder b = Uri.parse("content://" + authority + ".login.user.provider").buildUpon();
        Uri cpUri = b.appendPath("user").build();
        Uri itemUri = ContentUris.withAppendedId(cpUri, 1);
        return context.getContentResolver().getType(itemUri);
    }

    /**
     * 从其他APP 中，查询已登录的用户信息
     *
     * @param context   context
     * @param authority 指定APP 的包名
     * @return 从其他APP 中，查询已登录的用户信息
     */
    public static String queryUserInfo(Context context, String authority) {
        Uri.Builder b = Uri.parse("content://" + authority + ".login.user.provider").buildUpon();
        Uri cpUri = b.appendPath("user").build();
        // Id 2 makes the provider return user info instead of the token.
        Uri itemUri = ContentUris.withAppendedId(cpUri, 2);
        return context.getContentResolver().getType(itemUri);
    }

    /**
     * 从另外一个APP中恢复登录
     *
     * @return 是否恢复成功
     */
    public static boolean restoreLogin(Context context) {
        UserSession ssInstance = UserSession.getInstance();

        // 是否已登录
        boolean w = ssInstance.isLoginDataPresent();
        // Login data already stored locally wins, so nothing is fetched from other apps.
        if (w) {
            return true;
        }

        Launcher lunchInstance = ssInstance.getLauncher();
        if (lunchInstance == null) {
            return false;
        }

        //尝试共享登录信息
        ArrayMap<String, ?> otherPkgs = lunchInstance.getOtherPackages(context);
        if (otherPkgs == null || otherPkgs.size() <= 0) {
            return false;
        }

        // Packages are tried in the map's key order; one that is missing either string or fails to
        // parse is skipped and the next one is tried.
        for (String pkg : otherPkgs.keySet()) {
            String tokenData = queryToken(context, pkg);
            String userInfoData = queryUserInfo(context, pkg);

            if (TextUtils.isEmpty(tokenData) || TextUtils.isEmpty(userInfoData)) {
                continue;
            }
            TokenModel token = UserInfoParser.parseToken(tokenData);
            LinghitUserInFo userInfo = UserInfoParser.parseUserInfo(userInfoData);

            if (token != null && userInfo != null) {
                // 第三方登录的账号不进行共享
                if (userInfo.getExtra() != null && userInfo.getExtra().getThird() != null
                        && !userInfo.getExtra().getThird().isEmpty()) {
                    return false;
                }

                // 保存数据
                ssInstance.saveToken(context, tokenData, token);
                ssInstance.saveUserInfo(context, userInfoData, userInfo);
                return true;
            }

        }


        return false;
    }

}
