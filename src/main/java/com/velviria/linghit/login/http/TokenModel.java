/*
 * Holds one login token as built by UserInfoParser.parseToken: access and refresh tokens, an
 * expiry value, the login time and optional scopes, reached through getters and setters.
 * Implementing BaseColumns only adds the _ID and _COUNT constants.
 */
package com.velviria.linghit.login.http;

import android.provider.BaseColumns;

import java.io.Serializable;
import java.util.List;

public class TokenModel implements Serializable, BaseColumns {
    private static final long serialVersionUID = 5980656799735029264L;

    /**
     * Epoch milliseconds that UserInfoParser.appendLoginTime stamped into the token JSON.
     */
    private long loginTime;

    private String accessToken;

    /**
     * Copied from "expire_in" as it is, with no unit conversion made here.
     */
    private long expireTime;

    private String refreshToken;

    /**
     * Null when the reply had no "scope" array or an empty one.
     */
    private List<String> scope;

    public String getAccessToken() {
        return accessToken;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public List<String> getScope() {
        return scope;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setScope(List<String> scope) {
        this.scope = scope;
    }

    @Override
    public String toString() {
        return "TokenModel{" +
                "loginTime=" + loginTime +
                ", accessToken='" + accessToken + '\'' +
                ", expireTime=" + expireTime +
                ", refreshToken='" + refreshToken + '\'' +
                ", scope=" + scope +
                '}';
    }
}
