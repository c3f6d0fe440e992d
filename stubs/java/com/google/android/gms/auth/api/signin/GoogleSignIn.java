/*
 * Stand-in for Google Sign-In (a sign-in service, not rebuilt here): the account screen's answer
 * is the account on this device, or a cancel (status 12501). The account last signed in is kept
 * while the app runs; it holds only the scopes of a sign-in (profile, e-mail).
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    private static GoogleSignInAccount last;

    public static synchronized GoogleSignInAccount getLastSignedInAccount(Context context) {
        return last;
    }

    public static boolean hasPermissions(GoogleSignInAccount account, Scope... scopes) {
        for (Scope scope : scopes) {
            // Only these scopes count here, so a Scopes.DRIVE_APPFOLDER check always fails.
            if (account == null || !java.util.Arrays.asList("profile", "email", "openid").contains(scope.getScopeUri())) return false;
        }
        return account != null;
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context);
    }

    /** data is the account screen's answer: null when it was cancelled. */
    public static synchronized Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null) {
            return new Task<>(null, new ApiException(12501, "sign in cancelled"));
        }
        last = GoogleSignInAccount.onThisDevice();
        return new Task<>(last, null);
    }
}
