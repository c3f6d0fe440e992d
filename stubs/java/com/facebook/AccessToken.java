/*
 * Stand-in for the Facebook SDK's access token (a sign-in service, not rebuilt here): nobody is ever logged in.
 */
package com.facebook;

public class AccessToken {
    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    public boolean isExpired() {
        return true;
    }

    public String getToken() {
        return null;
    }
}
