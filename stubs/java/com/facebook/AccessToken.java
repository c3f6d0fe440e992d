/*
 * Stand-in for the Facebook SDK's access token (a sign-in service, not rebuilt here): the token a
 * login on the stand-in login screen gave, kept as the current one while the app runs.
 */
package com.facebook;

public class AccessToken {
    private static AccessToken current;
    private final String token, userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    public static synchronized void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    /**
     * Never expires here, unlike Facebook's tokens.
     */
    public boolean isExpired() {
        return false;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
