/*
 * Signs a user in with Facebook and turns the Graph profile into a ThirdUserInFo for a
 * LoginCallback. login must run first: it stores the callback and registers a fresh
 * CallbackManager with the shared LoginManager. tryLogin then either starts the interactive login
 * or, when a valid token already exists, goes straight to fetchProfile. The host Activity has to
 * forward onActivityResult so the manager can deliver the login result, which also leads into
 * fetchProfile. Cancel, error, a missing user object and a JSON parse failure are all reported as
 * a null result.
 */
package com.velviria.linghit.login.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.velviria.linghit.login.http.ThirdUserInFo;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facebook登录的处理类
 *
 */
public class FacebookLogin {

    /**
     * Single shared instance created on the first getInstance call, so the callback and manager
     * below persist between login attempts.
     */
    private static FacebookLogin instance;
    /**
     * Stays null until login runs; until then onActivityResult ignores every result.
     */
    private CallbackManager callbackManager;
    private LoginCallback callback;

    public static FacebookLogin getInstance() {
        if (instance == null) {
            instance = new FacebookLogin();
        }
        return instance;
    }

    /**
     * 通过Facebook登录，并且通过回调返回用户信息
     */
    public void login(Context context, LoginCallback callback) {
        // Each call replaces the previous callback and CallbackManager, so only the most recent
        // caller receives results.
        this.callback = callback;
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                if (result != null) {
                    AccessToken accessToken = result.getAccessToken();
                    fetchProfile(accessToken);
                }
            }

            @Override
            public void onCancel() {
                if (FacebookLogin.this.callback != null) {
                    FacebookLogin.this.callback.onLoginResult(null);
                }
            }

            @Override
            public void onError(FacebookException e) {
                if (FacebookLogin.this.callback != null) {
                    FacebookLogin.this.callback.onLoginResult(null);
                }
            }
        });
    }

    /**
     * Must be called from the host Activity's onActivityResult; the CallbackManager then
     * dispatches to the FacebookCallback registered in login.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void tryLogin(Activity activity) {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // A missing or expired token starts the interactive login asking for public_profile and
        // email; a still-valid token skips the dialog and fetches the profile directly, reporting
        // through the same callback.
        if (accessToken == null || accessToken.isExpired()) {
            LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
        } else {
            fetchProfile(accessToken);
        }
    }

    /**
     * Requests the current user's own graph node; executeAsync does not block, so the result
     * arrives later in onCompleted.
     */
    private void fetchProfile(final AccessToken accessToken) {
        GraphRequest request = GraphRequest.newMeRequest(
                accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(final JSONObject user, GraphResponse graphResponse) {
                        try {
                            if (user != null) {
                                // getString and getJSONObject throw JSONException when the key is
                                // absent, so a response lacking id or picture ends in the catch
                                // and reports null, while optString yields an empty string for a
                                // missing name, email or url.
                                String id = user.getString("id");
                                String displayName = user.optString("name");
                                String email = user.optString("email");
                                String photo = "";
                                JSONObject photoData = user.getJSONObject("picture");
                                if (photoData != null) {
                                    JSONObject picture = photoData.getJSONObject("data");
                                    if (picture != null) {
                                        photo = picture.optString("url");
                                    }
                                }

                                if (FacebookLogin.this.callback != null) {
                                    ThirdUserInFo userInfo = new ThirdUserInFo();
                                    // Platform code 4 marks Facebook; the ShareSDK handler uses 1
                                    // to 3 and the Google handler uses 5.
                                    userInfo.setPlatform(4);
                                    userInfo.setToken(accessToken.getToken());
                                    userInfo.setOpenid(id);
                                    userInfo.setNickName(displayName);
                                    // 1.男
                                    userInfo.setGender("1");
                                    userInfo.setAvatar(photo);
                                    // An empty email is left unset rather than stored as an empty
                                    // string.
                                    if (!TextUtils.isEmpty(email)) {
                                        userInfo.setEmail(email);
                                    }
                                    FacebookLogin.this.callback.onLoginResult(userInfo);
                                }
                            } else {
                                if (FacebookLogin.this.callback != null) {
                                    FacebookLogin.this.callback.onLoginResult(null);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (FacebookLogin.this.callback != null) {
                                FacebookLogin.this.callback.onLoginResult(null);
                            }
                        }
                    }
                }
        );

        Bundle parameters = new Bundle();
        // Limits the response to these four fields; the parser above reads exactly these keys.
        parameters.putString("fields", "id,name,email,picture");
        request.setParameters(parameters);
        request.executeAsync();
    }

}
