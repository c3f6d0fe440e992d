/*
 * Stand-in for ShareSDK's stored account (a sign-in service, not rebuilt here): empty, as no account is ever authorised.
 */
package cn.sharesdk.framework;

public class PlatformDb {
    public String getToken() {
        return null;
    }

    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getUserGender() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }
}
