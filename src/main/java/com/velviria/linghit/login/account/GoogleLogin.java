/*
 * Signs a user in with Google and hands a ThirdUserInFo with platform code 5 to a LoginCallback.
 * login builds the sign-in client, requesting an ID token for the server client id from resources
 * plus the email, and stores the callback. tryLogin depends on that client: it reuses the last
 * signed-in account when that account holds the Drive app-folder scope, and otherwise launches the
 * sign-in intent with request code 9001. The host must forward onActivityResult, which reads the
 * account from the returned intent and reports it, or null on failure.
 */
package com.velviria.linghit.login.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.velviria.linghit.login.R;
import com.velviria.linghit.login.http.ThirdUserInFo;

/**
 * Google登录的处理类
 *
 */
public class GoogleLogin {

    private static GoogleLogin instance;
    private GoogleSignInClient signInClient;
    private LoginCallback callback;

    public static GoogleLogin getInstance() {
        if (instance == null) {
            instance = new GoogleLogin();
        }
        return instance;
    }

    /**
     * 获取Google登录的帐户
     */
    private GoogleSignInAccount getLastAccount(Context context) {
        return GoogleSignIn.getLastSignedInAccount(context);
    }

    /**
     * True only for a non-null account that has already granted the Drive app-folder scope; any
     * other account goes through the sign-in intent.
     */
    private boolean hasDrivePermission(GoogleSignInAccount account) {
        return account != null && GoogleSignIn.hasPermissions(account, new Scope(Scopes.DRIVE_APPFOLDER));
    }

    /**
     * A null account yields null, so a failed sign-in reaches the callback as a null result.
     */
    private ThirdUserInFo buildUserInfo(GoogleSignInAccount signInAccount) {
        if (signInAccount == null) {
            return null;
        }

        ThirdUserInFo user = new ThirdUserInFo();
        user.setPlatform(5);
        // The ID token is available because login asked for it with the server client id.
        user.setToken(signInAccount.getIdToken());
        user.setOpenid(signInAccount.getId());
        user.setNickName(signInAccount.getDisplayName());
        // 1.男
        user.setGender("1");
        Uri photoUri = signInAccount.getPhotoUrl();
        if (photoUri != null) {
            user.setAvatar(photoUri.toString());
        }
        if (!TextUtils.isEmpty(signInAccount.getEmail())) {
            user.setEmail(signInAccount.getEmail());
        }

        return user;
    }

    /**
     * 初始化Google登录客户端
     */
    public void login(Context context, LoginCallback callback) {
        this.callback = callback;
        GoogleSignInOptions opt = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(context.getString(R.string.platformlogin_gms_server_client_id))
                .requestEmail()
                .build();
        // Only the client is created here; no UI appears until tryLogin.
        signInClient = GoogleSignIn.getClient(context, opt);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 9001 matches the request code used in tryLogin; other codes are ignored, so the host can
        // forward every result here.
        if (requestCode == 9001) {
            GoogleSignInAccount account = null;
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // On ApiException the account stays null and the callback still fires, with null.
                account = task.getResult(ApiException.class);
            } catch (ApiException e) {
                e.printStackTrace();
            }

            if (callback != null) {
                callback.onLoginResult(buildUserInfo(account));
            }
        }
    }

    public void tryLogin(Activity activity) {
        // 如果用户已登录，首选根据上次登录信息来判断
        if (signInClient == null) {
            return;
        }

        GoogleSignInAccount account = getLastAccount(activity);
        if (hasDrivePermission(account)) {
            if (callback != null) {
                callback.onLoginResult(buildUserInfo(account));
            }
        } else {
            activity.startActivityForResult(
                    signInClient.getSignInIntent(),
                    9001);
        }
    }
}
