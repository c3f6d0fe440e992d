/*
 * Stand-in for ShareSDK's stored account (a sign-in service, not rebuilt here): the provider
 * account a sign-in brought back, empty until then and after removeAccount.
 */
package cn.sharesdk.framework;

public class PlatformDb {
    String token, userId, userName, userGender, userIcon;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserGender() {
        return userGender;
    }

    public String getUserIcon() {
        return userIcon;
    }
}
