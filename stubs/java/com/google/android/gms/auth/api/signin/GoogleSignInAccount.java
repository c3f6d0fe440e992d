/*
 * Stand-in for a Google account (a sign-in service, not rebuilt here): the fields read from it.
 */
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {
    public String getIdToken() {
        return null;
    }

    public String getId() {
        return null;
    }

    public String getDisplayName() {
        return null;
    }

    public String getEmail() {
        return null;
    }

    public Uri getPhotoUrl() {
        return null;
    }
}
