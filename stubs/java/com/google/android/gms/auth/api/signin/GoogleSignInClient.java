/*
 * Stand-in for Google Sign-In's client (a sign-in service, not rebuilt here): its sign-in intent goes nowhere.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

public class GoogleSignInClient {
    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context;
    }

    public Intent getSignInIntent() {
        return new Intent().setPackage(context.getPackageName());
    }
}
