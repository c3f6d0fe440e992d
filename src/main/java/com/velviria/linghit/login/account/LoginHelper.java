/*
 * Runs the account flows of the login module: sign-in with a password or a third-party account,
 * registration, password recovery and reset, profile fetch and update, sending verification codes,
 * and avatar upload. Most flows follow one pattern: check the input with InputValidator, show the
 * shared progressDialog, call LoginApi, and in each callback return at once if the context's
 * activity is finishing or destroyed, then dismiss the dialog. The password, phone-registration
 * and third-party logins all end with a token string. Password and third-party logins pass it to
 * handleLoginToken, which resets UserSession, saves the token, loads the profile through
 * fetchUserInfo, broadcasts the login, and closes the activity or its quick-login dialogs.
 */
package com.velviria.linghit.login.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.linghit.pay.ToastUtils;
import com.linghit.pay.http.ApiError;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.velviria.base.http.HttpCallback;
import com.velviria.linghit.login.R;
import com.velviria.linghit.login.check.InputValidator;
import com.velviria.linghit.login.core.Launcher;
import com.velviria.linghit.login.core.UserSession;
import com.velviria.linghit.login.base.ToastUtil;
import com.velviria.linghit.login.fragment.BindPhoneFragment;
import com.velviria.linghit.login.fragment.FeedbackFragment;
import com.velviria.linghit.login.fragment.QuickLoginFragment;
import com.velviria.linghit.login.http.LinghitUserInFo;
import com.velviria.linghit.login.http.LoginApi;
import com.velviria.linghit.login.http.ThirdUserInFo;
import com.velviria.linghit.login.http.TokenModel;
import com.velviria.linghit.login.http.UserInfoParser;
import com.velviria.linghit.login.ui.LoginDisplayActivity;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper class that coordinates account-related operations: login, registration,
 * profile updates, password management, and third-party integrations.
 */
public class LoginHelper {
    /**
     * Created lazily by showProgress and reused by every later request on this helper instance, so
     * it stays bound to the context it was first created with.
     */
    protected ProgressDialog progressDialog;
    /**
     * Decides how handleLoginToken closes the UI after a login: false finishes the activity, true
     * dismisses QuickLoginFragment dialogs instead.
     */
    private boolean fragmentMode = false;

    public LoginHelper() {
    }

    public LoginHelper(boolean fragmentMode) {
        this.fragmentMode = fragmentMode;
    }

    /**
     * The argument is a login-way label such as "phone", "username" or "wechat", reported before
     * the matching request is sent.
     */
    private void trackEvent(String plateform) {
        AnalyticsReporter.trackEvent(plateform);
    }

    /**
     * Turns coded profile fields into display labels for analytics. It does nothing when there is
     * no session or no cached user info. isRegister picks between the profile and update reports,
     * and trackUserRegister runs in both cases.
     */
    public static void syncUserProfile(Context context, boolean isRegister) {
        UserSession session = UserSession.getInstance();
        if (!session.isLoggedIn()) return;
        LinghitUserInFo userInfo = session.getUserInfo();
        if (userInfo == null) return;

        String[] marryStrings = context.getResources().getStringArray(R.array.linghit_login_marry_array);
        int marry = userInfo.getMarried();
        // A married value of 0 to 2 indexes the array directly, e.g. 1 gives marryStrings[1]. A
        // value of 3 or more gives an empty label.
        String marriageLabel = marry >= 3 ? "" : marryStrings[marry];

        String[] workStatusStrings = context.getResources().getStringArray(R.array.linghit_login_work_array);
        // The work status is stored one-based, with 0 meaning unset, so 0 and 1 both map to index
        // 0 and 5 maps to index 4. An index outside 0 to 7 gives an empty label.
        int work = userInfo.getWorkStatus() == 0 ? 0 : userInfo.getWorkStatus() - 1;
        String workLabel = work > 7 || work < 0 ? "" : workStatusStrings[work];

        String birthdayLabel = LoginUtils.formatTimestamp(userInfo.getBirthday(), userInfo.getTimezone(), "");
        // Gender code 2 gives the unknown label, 1 gives the male label, and any other value gives
        // the female label.
        String genderLabel = userInfo.getGender() == 2 ? "未知性别" : userInfo.getGender() == 1 ? "男" : "女";
        if (isRegister) {
            AnalyticsReporter.trackUserProfile(userInfo, birthdayLabel, genderLabel, marriageLabel, workLabel);
        } else {
            AnalyticsReporter.trackUserUpdate(userInfo, birthdayLabel, genderLabel, marriageLabel, workLabel);
        }
        AnalyticsReporter.trackUserRegister(userInfo);
    }

    /**
     * A null context counts as gone. A context that is not an Activity, such as an application
     * context, never counts as gone. isDestroyed is only checked from API 17, the level where that
     * method exists.
     */
    public static boolean isActivityGone(Context context) {
        if (context == null) return true;
        if (context instanceof Activity) {
            Activity act = (Activity) context;
            if (act.isFinishing()) return true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && act.isDestroyed()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Nothing is sent when there is no access token. Otherwise a broadcast with login type 2
     * (handleLoginToken sends 1 on login) tells listeners about the logout before the server
     * logout call goes out.
     */
    public static void logout(Context context) {
        UserSession session = UserSession.getInstance();
        String token2 = session.getAccessToken();
        if (TextUtils.isEmpty(token2)) return;
        Intent intent = new Intent();
        intent.setAction("mmc.linghit.login.action");
        intent.putExtra("linghit_login_pkg", context.getPackageName());
        intent.putExtra("linghit_login_type", 2);
        context.sendBroadcast(intent);
        AnalyticsReporter.trackDefault();
        LoginApi.logout(context, token2);
    }

    public void dismissProgress() {
        // Checks the dialog's own context rather than the caller's, because the single dialog
        // stays tied to the context that created it.
        if (progressDialog != null && isActivityGone(progressDialog.getContext())) return;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Used after a login in fragment mode. Each QuickLoginFragment attached to the activity's
     * support FragmentManager is dismissed with state loss allowed, so the call still works after
     * the state has been saved.
     */
    protected void dismissFragments(Context context) {
        if (context == null) return;
        if (context instanceof FragmentActivity) {
            FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
            List<Fragment> list = manager.getFragments();
            for (Fragment f : list) {
                if (f instanceof QuickLoginFragment) {
                    ((QuickLoginFragment) f).dismissAllowingStateLoss();
                }
            }
        }
    }

    /**
     * Contexts that are not an Activity are left alone, so with such a context the screen stays
     * open after success.
     */
    protected void finishActivity(Context context) {
        if (context == null) return;
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Resets a password by email. The checks run in order (email format, new password format,
     * non-empty email code), and && stops at the first failure, so the user sees only that
     * validator's message. Both callback paths call the caller's callback, so it has to be
     * non-null.
     */
    public void changePassword(Context context, String email, String password2, String emailCode, StringCallback callback) {
        ToastUtil toastUtil = ToastUtil.getInstance();
        if ((InputValidator.checkEmailFormat(context, email))
            && (InputValidator.checkPasswordFormat(context, password2))
            && (InputValidator.checkPasswordNotEmpty(context, true, emailCode))) {
            showProgress(context);
            LoginApi.forgetPasswordByEmail(context, email, password2, emailCode,
                new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        if (isActivityGone(context)) return;
                        dismissProgress();
                        // The caller's callback runs before the network-failure toast. When the
                        // activity is gone, neither the callback nor the toast runs.
                        callback.onError(response);
                        toastUtil.showToastById(context, R.string.linghit_login_hint_net_fail);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (isActivityGone(context)) return;
                        dismissProgress();
                        callback.onSuccess(response);
                    }
                }
            );
        }
    }

    /**
     * Phone-based recovery. The four checks short-circuit in order: account format, non-empty
     * code, password format, and confirmation match.
     */
    public void recoverPassword(Context context, String account, String phoneCode,
                                String password, String passwordConfirm, boolean isMainland) {
        ToastUtil toastUtil = ToastUtil.getInstance();

        if ((InputValidator.checkAccountFormat(context, isMainland, account))
            && (InputValidator.checkPasswordNotEmpty(context, true, phoneCode))
            && (InputValidator.checkPasswordFormat(context, password))
            && (InputValidator.checkPasswordConfirm(context, password, passwordConfirm))) {
            showProgress(context);
            LoginApi.forgetPasswordByPhone(context, account, isMainland, phoneCode, password,
                new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        if (isActivityGone(context)) return;
                        dismissProgress();
                        // Shows the server's own message, read by ApiError.parse, instead of a
                        // fixed string.
                        toastUtil.showToast(context, ApiError.parse(response).message());
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (isActivityGone(context)) return;
                        dismissProgress();
                        // Clears the stored session before leaving, so any token saved before the
                        // recovery is dropped.
                        UserSession.getInstance().clearSession(context);
                        toastUtil.showToastById(context, R.string.linghit_login_hint_forgot_succ);
                        finishActivity(context);
                    }
                }
            );
        }
    }

    /**
     * Fetch the current user profile and cache it in {@link UserSession}.
     *
     * @param context  the caller context
     * @param callback listener invoked after user info is loaded (may be {@code null})
     */
    public void fetchUserInfo(final Context context, final UserInfoCallback callback) {
        // Reads the token from UserSession. When it is empty the method returns without calling
        // the callback at all.
        UserSession session = UserSession.getInstance();
        final String token = session.getAccessToken();
        if (TextUtils.isEmpty(token)) return;

        showProgress(context);
        LoginApi.getUserInfo(context, token, new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                if (isActivityGone(context)) return;
                dismissProgress();
                // On failure the callback still receives null, which handleLoginToken and
                // updateUserInfo take as the failure signal.
                ToastUtils.showToast(context, ApiError.parse(response).message());
                if (callback != null) {
                    callback.onUserLoaded(null);
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                if (isActivityGone(context)) return;
                dismissProgress();

                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // "data" holds the profile as JSON text. It is parsed into a profile object
                    // and also saved raw next to it.
                    String data = jsonObject.getString("data");
                    LinghitUserInFo profile = UserInfoParser.parseUserInfo(data);
                    UserSession.getInstance().saveUserInfo(context, jsonObject.getString("data"), profile);
                    if (callback != null) {
                        callback.onUserLoaded(profile);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        });

    }

    /**
     * isPhone picks the account check: the phone path validates the account format for the region,
     * and the other path only runs checkPhoneNotEmpty on the account.
     */
    public void loginWithCredentials(final Context context, String account, String password,
                                     boolean isMainland, final boolean isPhone) {
        if (isPhone) {
            if (!InputValidator.checkAccountFormat(context, isMainland, account)) return;
        } else {
            if (!InputValidator.checkPhoneNotEmpty(context, account)) return;
        }

        if (!InputValidator.checkPasswordNotEmpty(context, isPhone, password)) return;

        showProgress(context);
        // Tracked before the request, so attempts are counted whether or not the login succeeds.
        trackEvent(isPhone ? "phone" : "username");
        LoginApi.login(context, isPhone, account, password,
            new StringCallback() {
                @Override
                public void onError(Response<String> response) {
                    if (isActivityGone(context)) return;
                    dismissProgress();

                    ApiError error = ApiError.parse(response);
                    // Server code 304025 opens the FeedbackFragment screen instead of a toast.
                    if (error.code() == 304025) {
                        LoginDisplayActivity.launch(context, FeedbackFragment.class);
                    } else {
                        ToastUtils.showToast(context, error.message());
                    }
                }

                @Override
                public void onSuccess(Response<String> response) {
                    if (isActivityGone(context)) return;
                    dismissProgress();

                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String data = jsonObject.getString("data");
                        // The token JSON in "data" goes to handleLoginToken, which stores it and
                        // loads the profile.
                        handleLoginToken(context, data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // These events fire on every successful response, even when parsing "data"
                    // above threw. The label depends only on isPhone.
                    oms.mmc.util.EventTracker.onEventWithValue(context, "plug_login_way", isPhone ? "快捷登录" : "账号登录");
                    oms.mmc.util.EventTracker.onEvent(context, "plug_login_success");
                }
            }
        );
    }

    /**
     * token is the raw "data" JSON from a login response. appendLoginTime adds the login time
     * before parsing, and the extended string is what gets saved. The order matters: the old
     * session is cleared and the new token saved before fetchUserInfo, which reads the access
     * token from UserSession and would return without any callback if none were stored.
     */
    public void handleLoginToken(final Context context, String token) {
        ToastUtil toastUtil = ToastUtil.getInstance();
        String tokenData = UserInfoParser.appendLoginTime(token);
        final TokenModel tokenModel = UserInfoParser.parseToken(tokenData);
        if (tokenModel == null) {
            toastUtil.showToastById(context, R.string.linghit_login_hint_login_fail);
            return;
        }

        //登录成功
        final UserSession session = UserSession.getInstance();
        session.clearSession(context);
        session.saveToken(context, tokenData, tokenModel);
        fetchUserInfo(context, new UserInfoCallback() {
            @Override
            public void onUserLoaded(LinghitUserInFo info) {

                if (isActivityGone(context)) return;

                // null comes from fetchUserInfo's error path. The token saved just before is
                // cleared so no session is left without a profile.
                if (info == null) {
                    session.clearSession(context);
                    toastUtil.showToastById(context, R.string.linghit_login_hint_login_fail);
                    return;
                }

                // The online config value defaults to "true", so an incomplete profile opens the
                // profile page unless this is remotely switched off.
                String param = oms.mmc.config.OnlineConfig.getInstance().getValue(context, "login_goProfile", "true");
                if (LoginUtils.isUserInfoIncomplete(info) && param.equals("true")) {
                    // openProfile runs without returning, so the broadcast and the UI close below
                    // still follow.
                    session.getLauncher().openProfile(context, true);
                }

                // Always passes isRegister true, for existing accounts as well as new ones.
                syncUserProfile(context, true);

                Intent intent = new Intent();
                intent.setAction("mmc.linghit.login.action");
                if (context != null && context.getPackageName() != null) {
                    intent.putExtra("linghit_login_pkg", context.getPackageName());
                }
                // Login type 1 marks a login. logout sends type 2 with the same action.
                intent.putExtra("linghit_login_type", 1);
                context.sendBroadcast(intent);

                // fragmentMode is fixed by the constructor; the default constructor finishes the
                // activity.
                if (!fragmentMode) {
                    finishActivity(context);
                } else {
                    dismissFragments(context);
                }
            }
        });
    }

    /**
     * Changes the password of the logged-in user, so it needs a stored access token. The code is
     * checked as non-empty, then the new password's format, then the confirmation.
     */
    public void resetPassword(final Context context, String code, String newPassword,
                              String confirmPassword) {
        ToastUtil toastUtil = ToastUtil.getInstance();
        String token = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) return;

        boolean valid = InputValidator.checkPasswordNotEmpty(context, true, code)
            && InputValidator.checkPasswordFormat(context, newPassword)
            && InputValidator.checkPasswordConfirm(context, newPassword, confirmPassword);
        if (!valid) return;
        showProgress(context);
        LoginApi.resetPassword(context, token, code, newPassword, new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                if (isActivityGone(context)) return;
                // Here the toast comes before dismissProgress, unlike the other error paths.
                toastUtil.showToast(context, ApiError.parse(response).message());
                dismissProgress();
            }

            @Override
            public void onSuccess(Response<String> response) {
                if (isActivityGone(context)) return;
                dismissProgress();
                toastUtil.showToastById(context, R.string.linghit_login_hint_forgot_succ);
                finishActivity(context);
            }
        });
    }

    /**
     * With no token the callback gets null at once. syncUserProfile runs before the request, so it
     * reports the profile cached in UserSession, i.e. the values from before this update. On
     * success the profile is fetched again, and the callback receives the fresh data from
     * fetchUserInfo. On error the callback is not called.
     */
    public void updateUserInfo(final Context context, LinghitUserInFo info,
                               final UserInfoCallback callback) {
        final String token = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) {
            if (callback != null) callback.onUserLoaded(null);
            return;
        }

        syncUserProfile(context, false);
        showProgress(context);

        LoginApi.updateUserInfo(context, token, info, new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                if (isActivityGone(context)) return;
                dismissProgress();
                ToastUtil.getInstance().showToast(context, ApiError.parse(response).message());
            }

            @Override
            public void onSuccess(Response<String> response) {
                if (isActivityGone(context)) return;
                dismissProgress();
                // fetchUserInfo shows the progress dialog again and delivers the new profile or
                // null.
                fetchUserInfo(context, callback);
            }
        });
    }

    /**
     * @param context    上下文对象
     * @param isMainland 是否是大陆地区号码
     * @param phone      手机号
     */
    public void sendVerifyCode(Context context, boolean isMainland, String phone, String code, StringCallback callBack) {
        // After checking the phone format and that the code is non-empty, this submits both
        // through LoginApi.bindPhone. No progress dialog is shown, and callBack gets the raw
        // response.
        if (!InputValidator.checkAccountFormat(context, isMainland, phone)
                || !InputValidator.checkPasswordNotEmpty(context, true, code))
            return;
        LoginApi.bindPhone(context, phone, code, callBack);
    }

    public void register(final Context context, String account, String code,
                                String password, boolean isMainland, final boolean isEmail) {
        ToastUtil toastUtil = ToastUtil.getInstance();
        // Read once up front. Either success branch skips opening a screen when it is null.
        final Launcher launcher = UserSession.getInstance().getLauncher();
        // Email and phone registration differ only in the account check. Both then require a
        // non-empty code and a well-formed password.
        if (isEmail) {
            if (!InputValidator.checkEmailFormat(context, account)) return;
            if (!InputValidator.checkPasswordNotEmpty(context, true, code)) return;

        } else {
            if (!InputValidator.checkAccountFormat(context, isMainland, account)) return;
            if (!InputValidator.checkPasswordNotEmpty(context, true, code)) return;
        }
        // The password format check is shared by both account types and runs after the code check.
        if (!InputValidator.checkPasswordFormat(context, password)) return;
        showProgress(context);

        LoginApi.register(context, account, code, password, isEmail,
            new StringCallback() {
                @Override
                public void onError(Response<String> response) {
                    if (isActivityGone(context)) return;
                    dismissProgress();
                    // Shows a fixed registration-failure message, not the server's message.
                    toastUtil.showToastById(context, R.string.linghit_login_hint_regist_fail);
                }

                @Override
                public void onSuccess(Response<String> response) {
                    if (isActivityGone(context)) return;
                    dismissProgress();
                    // Email registration does not log the user in; it sends them to the login
                    // screen. Phone registration uses the returned token to start a session
                    // straight away and then opens the profile.
                    if (isEmail) {
                        toastUtil.showToastById(context, R.string.linghit_login_hint_regist_succ);

                        if (launcher != null) {
                            launcher.openLogin(context);
                        }
                        finishActivity(context);
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String data = jsonObject.getString("data");
                            // Same appendLoginTime step as handleLoginToken. This path saves the
                            // token itself and skips fetchUserInfo and the login broadcast.
                            data = UserInfoParser.appendLoginTime(data);
                            TokenModel token = UserInfoParser.parseToken(data);
                            if (token != null) {
                                UserSession session = UserSession.getInstance();
                                session.clearSession(context);
                                session.saveToken(context, data, token);
                                toastUtil.showToastById(context, R.string.linghit_login_hint_regist_succ);
                                // Reported only for phone registrations whose token parsed.
                                AnalyticsReporter.trackPhoneLogin();
                                if (launcher != null) {
                                    launcher.openProfile(context, true);
                                }
                                finishActivity(context);
                            } else {
                                // With no parsable token the activity stays open so the user can
                                // try again.
                                toastUtil.showToastById(context, R.string.linghit_login_hint_regist_fail);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        );
    }


    /**
     * Reports true for any successful response and false for any error, so it reflects whether the
     * request succeeded, not the content of the body. callback must be non-null. When the activity
     * is gone it is not called at all.
     */
    public void checkAccountRegistered(final Context context, String account, final AccountCheckCallback callback) {
        showProgress(context);
        LoginApi.checkAccountState(context, account, new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                if (isActivityGone(context)) return;
                dismissProgress();
                callback.onResult(false);
            }

            @Override
            public void onSuccess(Response<String> response) {
                if (isActivityGone(context)) return;
                dismissProgress();
                callback.onResult(true);
            }
        });

    }

    /**
     * Also reached from sendLoginCode when the server answers 304072.
     */
    public void loadImageCode(Context context, SendCodeCallback callback) {
        // This first fetches a uuid through requestUuid, then hands it to ImageCodeFetchCallback.
        requestUuid(context, new ImageCodeFetchCallback(this, context, callback, ToastUtil.getInstance()));
    }

    /**
     * The progress dialog started here is dismissed by UuidRequestCallback when the uuid request
     * finishes.
     */
    protected void requestUuid(Context context, HttpCallback<String> callback) {
        // The uuid callback gets this helper so it can close the same shared dialog.
        showProgress(context);
        LoginApi.getUuid(context, new UuidRequestCallback(this, context, ToastUtil.getInstance(), callback));
    }

    /**
     * The dialog is shown before the branch, and each branch's callbacks dismiss it. account must
     * be non-null because of the contains check. uuid and imgCode are used only on the SMS path.
     */
    public void sendLoginCode(final Context context, String uuid, String imgCode, String account,
                              boolean isMainland, final SendCodeCallback callback) {
        showProgress(context);
        final ToastUtil toastUtil = ToastUtil.getInstance();
        // An account containing "@" is treated as an email and gets an email code. Anything else
        // gets an SMS code using the uuid and image code.
        if (account.contains("@")) {
            LoginApi.sendEmailCode(account, new StringCallback() {
                @Override
                public void onError(Response<String> response) {
                    if (isActivityGone(context)) return;
                    dismissProgress();

                    ApiError error = ApiError.parse(response);
                    // Server code 304072 falls through to the image code loading flow instead of
                    // showing an error.
                    if (error.code() == 304072) {
                        loadImageCode(context, callback);
                    } else {
                        toastUtil.showToast(context, error.message());
                    }
                }

                @Override
                public void onSuccess(Response<String> response) {
                    if (isActivityGone(context)) return;
                    dismissProgress();
                    // A successfully sent code is reported through onCodeSent, meaning "no
                    // image code step needed".
                    if (callback != null) {
                        callback.onCodeSent();
                    }
                }
            });
        } else {
            // The SMS request sends the uuid and image code with the phone number, so a code
            // loaded through loadImageCode can be resubmitted here.
            LoginApi.sendSmsCode(context, uuid, imgCode, account, isMainland, new StringCallback() {
                @Override
                public void onError(Response<String> response) {
                    if (isActivityGone(context)) return;
                    dismissProgress();

                    ApiError error = ApiError.parse(response);

                    // Same handling as the email branch: 304072 starts the image-code load, and
                    // other codes show the server message.
                    if (error.code() == 304072) {
                        loadImageCode(context, callback);
                    } else {
                        toastUtil.showToast(context, error.message());
                    }
                }

                @Override
                public void onSuccess(Response<String> response) {
                    if (isActivityGone(context)) return;
                    dismissProgress();
                    if (callback != null) {
                        callback.onCodeSent();
                    }
                }
            });

        }
    }


    /**
     * exists is true whenever the check request succeeded (see checkAccountRegistered).
     */
    public interface AccountCheckCallback {
        void onResult(boolean exists);
    }

    /**
     * sendLoginCode calls onCodeSent once a code has gone out. Image-code results are delivered
     * through onImageCodeLoaded with the matching uuid.
     */
    public interface SendCodeCallback {
        void onImageCodeLoaded(Bitmap image, String uuid);

        void onCodeSent();
    }

    /**
     * A null info marks failure: a failed fetch, or updateUserInfo called without a token.
     */
    public interface UserInfoCallback {
        void onUserLoaded(LinghitUserInFo info);
    }

    /**
     * Returns without doing anything for a gone context. The dialog is built only on the first
     * call, so later calls with another context reuse the first one. An already showing dialog is
     * not shown again, which lets nested flows such as updateUserInfo followed by fetchUserInfo
     * share one dialog.
     */
    public void showProgress(Context context) {
        if (isActivityGone(context)) return;
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            String itemName = context.getString(R.string.linghit_login_waiting_text);
            progressDialog.setMessage(itemName);
        }
        if (progressDialog.isShowing()) return;
        progressDialog.show();
    }

    /**
     * Empty strings come from loginWithThirdParty. The bind screens can supply an email or phone
     * and a password. A successful response's "data" token goes through handleLoginToken.
     */
    public void registerThirdParty(Context context, ThirdUserInFo info,
                                   String emailOrPhone, String extraPassword) {
        showProgress(context);
        LoginApi.registerThirdParty(context, info, emailOrPhone, extraPassword, new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                if (isActivityGone(context)) return;
                dismissProgress();
                ToastUtils.showToast(context, ApiError.parse(response).message());
            }

            @Override
            public void onSuccess(Response<String> response) {
                if (isActivityGone(context)) return;
                dismissProgress();
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String data = jsonObject.getString("data");
                    handleLoginToken(context, data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void loginWithThirdParty(final Context context, final ThirdUserInFo info) {
        showProgress(context);
        // Platforms 1 to 5 have analytics labels. Any other value sends no event but still logs
        // in.
        if (info.getPlatform() == 1) {
            trackEvent("wechat");
        } else if (info.getPlatform() == 2) {
            trackEvent("qq");
        } else if (info.getPlatform() == 3) {
            trackEvent("weibo");
        } else if (info.getPlatform() == 4) {
            trackEvent("facebook");
        } else if (info.getPlatform() == 5) {
            trackEvent("google");
        }
        LoginApi.loginThirdParty(context, info, new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                if (isActivityGone(context)) return;
                dismissProgress();

                ApiError error = ApiError.parse(response);
                // 304026 opens the bind screen in phone mode with the third-party info serialized
                // under "data", then closes this screen.
                if (error.code() == 304026) {
                    Bundle b = new Bundle();
                    b.putSerializable("data", info);
                    b.putString("type", "phone");
                    LoginDisplayActivity.launchWithBundle(context, BindPhoneFragment.class, b);
                    ToastUtils.showToast(context, error.message());
                    finishActivity(context);
                } else if (error.code() == 304017) {
                    if (!TextUtils.isEmpty(info.getEmail())) {
                        registerThirdParty(context, info, "", "");
                    } else {
                        Bundle b = new Bundle();
                        b.putSerializable("data", info);
                        b.putString("type", "email");
                        LoginDisplayActivity.launchWithBundle(context, BindPhoneFragment.class, b);
                        ToastUtils.showToast(context, error.message());
                        finishActivity(context);
                    }
                } else if(error.code()==304025){
                    Bundle b = new Bundle();
                    b.putSerializable("data", info);
                    LoginDisplayActivity.launchWithBundle(context, FeedbackFragment.class,b);
                }else{
                    ToastUtils.showToast(context, error.message());
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                // This path has no activity check and does not read the body. The dialog stays up,
                // because showProgress skips an already showing dialog, until registerThirdParty's
                // callback dismisses it, and that call's response supplies the login token.
                registerThirdParty(context, info, "", "");
            }
        });
    }

    /**
     * Builds the OkGo POST directly instead of going through LoginApi. No progress dialog is
     * shown, callback gets the raw response, and nothing is sent without a token.
     */
    public void uploadAvatar(Context context, File file,
                             StringCallback callback) {
        String token = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) return;

        PostRequest<String> request = com.lzy.okgo.OkGo.post(com.linghit.pay.http.ApiHttpUtils.getUrl("/auth/user/avatar"));
        // The signature headers cover host, method and path, so this path has to match the one
        // passed to getUrl.
        request.headers(
            com.linghit.pay.http.ApiHttpUtils.getSignHeaders(
                com.linghit.pay.http.ApiHttpUtils.getHost(),
                request.getMethod().toString(), "/auth/user/avatar"));
        request.headers("access_token", token);
        request.params("file", file);
        request.execute(callback);
    }
}
