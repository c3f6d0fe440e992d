/*
 * Stand-in for the Facebook SDK's login result (a sign-in service, not rebuilt here): its token.
 */
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
    public AccessToken getAccessToken() {
        return null;
    }
}
