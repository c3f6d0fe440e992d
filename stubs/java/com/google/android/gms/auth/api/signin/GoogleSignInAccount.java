/*
 * Stand-in for a Google account (a sign-in service, not rebuilt here): the fields read from it.
 * The account on this device is a stand-in one, made when first asked for and kept while the app
 * runs.
 */
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

import java.util.UUID;

public class GoogleSignInAccount {
    private static GoogleSignInAccount device;
    private final String id, displayName, email;

    private GoogleSignInAccount(String id, String displayName, String email) {
        this.id = id;
        this.displayName = displayName;
        this.email = email;
    }

    public static synchronized GoogleSignInAccount onThisDevice() {
        if (device == null) {
            String id = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits()));
            device = new GoogleSignInAccount(id, "Google用户", "g" + id.substring(0, 8) + "@gmail.example");
        }
        return device;
    }

    /** A fresh token for each sign-in. */
    public String getIdToken() {
        // New on every call, unlike Play services, which returns the sign-in's token.
        return UUID.randomUUID().toString();
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return null;
    }
}
