/*
 * Builds and sends account-service HTTP calls through OkGo. Each method forms a request for one
 * path and attaches signed headers computed from the host, the HTTP method and that path. It then
 * adds its parameters and hands the response asynchronously to the caller's StringCallback. Calls
 * made for a logged-in user add an access_token header, taken either from the caller or from the
 * UserSession singleton. Login and registration calls also send visitor and product ids when
 * AppIdManager has them for the context. forgetPasswordByEmail chains two requests, and
 * initAuthData fires two requests whose responses are dropped.
 */
package com.velviria.linghit.login.http;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.linghit.pay.ToastUtils;
import com.linghit.pay.http.ApiError;
import com.linghit.pay.http.ApiHttpUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;
import com.lzy.okgo.request.base.Request;
import com.velviria.linghit.login.core.UserSession;
import com.velviria.push.core.stats.PushUtils;

import oms.mmc.util.AppIdManager;

public class LoginApi {

    /**
     * Process-wide static flag, written through setDebugMode.
     */
    public static boolean debugMode = false;

    /**
     * 查询订单
     **/
    public static void requestOrder(Context context, final StringCallback callback) {
        // Posts to the order path with the stored session token.
        String api = "/auth/order";
        PostRequest request = OkGo.post(ApiHttpUtils.getUrl(api));
        // The method name is read from the request object itself, so the signature always matches
        // the verb OkGo will send.
        final String method = request.getMethod().toString();
        final HttpHeaders map = ApiHttpUtils.getSignHeaders(ApiHttpUtils.getHost(), method, api);
        request.headers(map);
        String token = UserSession.getInstance().getAccessToken();
        // With no stored token nothing is sent and the callback is never invoked, so a caller
        // waiting for a response gets none.
        if (!TextUtils.isEmpty(token)) {
            request.headers("access_token", token);
            // The cache mode and a cacheTime of 2 are set only on the path that actually sends.
            request.cacheMode(CacheMode.VALID_FOR_TODAY).cacheTime(2L);
            request.execute(callback);
        }
    }

    /**
     * GET with the account as a query parameter and no access_token header.
     */
    public static void checkAccountState(Context context, final String account, final StringCallback callback) {
        String api = "/auth/user/account/state";
        GetRequest request = OkGo.get(ApiHttpUtils.getUrl(api));
        HttpHeaders map = ApiHttpUtils.getSignHeaders(ApiHttpUtils.getHost(), request.getMethod().toString(), api);
        request.headers(map);
        request.params("account", account);
        request.execute(callback);
    }

    public static void forgetPasswordByPhone(Context context, String phone, boolean mainland, String code, String password, StringCallback callback) {
        // Shares its path with forgetPasswordByEmail; the type parameter set to phone tells the
        // two apart.
        String api = "/auth/user/password/forget";
        PostRequest request = OkGo.post(ApiHttpUtils.getUrl(api));
        HttpHeaders map = ApiHttpUtils.getSignHeaders(ApiHttpUtils.getHost(), request.getMethod().toString(), api);
        request.headers(map);
        request.params("account", phone);
        request.params("password", password);
        request.params("type", "phone");
        request.params("code", code);
        request.execute(callback);
    }

    public static void forgetPasswordByEmail(final Context context, final String email, final String password, final String code, final StringCallback callback) {
        // The reset request is sent only after the account-state check succeeds. On error the
        // parsed message is shown as a toast and the caller's callback is never called.
        LoginApi.checkAccountState(context, email, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Same request shape as forgetPasswordByPhone, built inside the callback with type
                // email and the captured email, password and code.
                String api = "/auth/user/password/forget";
                PostRequest request = OkGo.post(ApiHttpUtils.getUrl(api));
                HttpHeaders map = ApiHttpUtils.getSignHeaders(ApiHttpUtils.getHost(), request.getMethod().toString(), api);
                request.headers(map);
                request.params("account", email);
                request.params("password", password);
                request.params("type", "email");
                request.params("code", code);
                request.execute(callback);
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtils.showToast(context, ApiError.parse(response).message());
            }
        });
    }

    public static void login(Context context, boolean isQuickLogin, String account, String pwdOrCode, StringCallback callback) {
        // Quick login posts phone plus code, the other path posts account plus password, and
        // pwdOrCode fills whichever applies.
        String api = isQuickLogin ? "/auth/user/quick" : "/auth/user/password";
        PostRequest request = OkGo.post(ApiHttpUtils.getUrl(api));
        HttpHeaders map = ApiHttpUtils.getSignHeaders(ApiHttpUtils.getHost(), request.getMethod().toString(), api);
        request.headers(map);
        if (isQuickLogin) {
            request.params("phone", account);
            request.params("code", pwdOrCode);
        } else {
            request.params("account", account);
            request.params("password", pwdOrCode);
        }
        // Visitor and product ids are sent only when non-empty; each is looked up twice, once for
        // the test and once for the value.
        if (!TextUtils.isEmpty(AppIdManager.getInstance().getVisitorId(context))) {
            request.params("visitor_id", AppIdManager.getInstance().getVisitorId(context));
        }
        if (!TextUtils.isEmpty(AppIdManager.getInstance().getProductId(context))) {
            request.params("product_id", AppIdManager.getInstance().getProductId(context));
        }
        request.execute(callback);
    }

    public static void logout(Context context, String token) {
        // The response goes to an empty callback, so callers learn nothing of success or failure.
        String api = "/auth/user/logout";
        PostRequest request = OkGo.post(ApiHttpUtils.getUrl(api));
        HttpHeaders map = ApiHttpUtils.getSignHeaders(ApiHttpUtils.getHost(), request.getMethod().toString(), api);
        request.headers(map);
        // The token is passed in by the caller rather than read from UserSession.
        request.headers("access_token", token);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
            }
        });
    }

    /**
     * 重置密码
     **/
    public static void resetPassword(Context context, String token, String code, String password, StringCallback callback) {

        // Sends the caller's token together with the code and the new password.
        String api = "/auth/user/password/reset";
        PostRequest request = OkGo.post(ApiHttpUtils.getUrl(api));
        HttpHeaders map = ApiHttpUtils.getSignHeaders(ApiHttpUtils.getHost(), request.getMethod().toString(), api);
        request.headers(map);
        request.headers("access_token", token);
        request.params("password", password);
        // The confirmation field is filled from the same value, so any check that two entries
        // match has to happen before this call.
        request.params("password_confirmation", password);
        request.params("code", code);
        request.execute(callback);
    }

    public static void updateUserInfo(Context context, String token, final LinghitUserInFo userInFo, StringCallback callback) {
        String api = "/auth/user/info";

        // PUT to the same path that getUserInfo reads with GET.
        PutRequest request = OkGo.put(ApiHttpUtils.getUrl(api));
        HttpHeaders map = ApiHttpUtils.getSignHeaders(ApiHttpUtils.getHost(), request.getMethod().toString(), api);
        request.headers(map);
        request.headers("access_token", token);
        // An empty nickname is replaced by a fixed default string.
        if (TextUtils.isEmpty(userInFo.getNickName())) {
            request.params("nickname", "云帆用户");
        } else {
            request.params("nickname", userInFo.getNickName());
        }
        request.params("gender", userInFo.getGender());
        request.params("birthday", userInFo.getBirthday());
        // realname is filled from the nickname too, with the same fallback, so both fields always
        // carry the same value.
        if (TextUtils.isEmpty(userInFo.getNickName())) {
            request.params("realname", "云帆用户");
        } else {
            request.params("realname", userInFo.getNickName());
        }
        // Marriage, job and the address fields are sent as they come from userInFo.
        request.params("marriage", userInFo.getMarried());
        request.params("job", userInFo.getWorkStatus());
        request.params("province", userInFo.getProvince());
        request.params("city", userInFo.getCity());
        request.params("area", userInFo.getArea());
        // Avatar is left out when empty, unlike the address and birth fields.
        if (!TextUtils.isEmpty(userInFo.getAvatar())) {
            request.params("avatar", userInFo.getAvatar());
        }
        request.params("birth_province", userInFo.getBirthProvince());
        request.params("birth_city", userInFo.getBirthCity());
        request.params("birth_area", userInFo.getBirthArea());
        request.execute(callback);
    }

    public static void bindPhone(Context context, String phone, String code, StringCallback callback) {
        // Binds a phone to the current session's account.
        String api = "/auth/user/phone";
        PostRequest request = OkGo.post(ApiHttpUtils.getUrl(api));
        HttpHeaders map = ApiHttpUtils.getSignHeaders(ApiHttpUtils.getHost(), request.getMethod().toString(), api);
        request.headers(map);
        // The token is read from UserSession at call time rather than passed in.
        request.headers("access_token", UserSession.getInstance().getAccessToken());
        request.params("phone", phone);
        request.params("code", code);
        request.execute(callback);
    }

    public static void getVerifyCode(Context context, String uuid, final StringCallback callback) {
        // The uuid is the only parameter sent beyond the signed headers.
        String api = "/auth/verify/code";
        GetRequest request = OkGo.get(ApiHttpUtils.getUrl(api));
        HttpHeaders map = ApiHttpUtils.getSignHeaders(ApiHttpUtils.getHost(), request.getMethod().toString(), api);
        request.headers(map);
        request.params("uuid", uuid);
        request.execute(callback);
    }

    public static void register(Context context, String account,
                                String code, String password, boolean isEmail, StringCallback callback) {
        // Declared as the base Request type so either branch's request can be executed by the
        // single call at the end.
        Request request;
        if (isEmail) {
            // Email accounts post to the plain user path and send the password twice, once as the
            // confirmation copy.
            String api = "/auth/user";
            PostRequest httpRequest = OkGo.post(ApiHttpUtils.getUrl(api));
            HttpHeaders map = ApiHttpUtils.getSignHeaders(ApiHttpUtils.getHost(), httpRequest.getMethod().toString(), api);
            httpRequest.headers(map);
            httpRequest.params("email", account);
            httpRequest.params("code", code);
            httpRequest.params("password", password);
            httpRequest.params("password_confirmation", password);
            if (!TextUtils.isEmpty(AppIdManager.getInstance().getVisitorId(context))) {
                httpRequest.params("visitor_id", AppIdManager.getInstance().getVisitorId(context));
            }
            if (!TextUtils.isEmpty(AppIdManager.getInstance().getProductId(context))) {
                httpRequest.params("product_id", AppIdManager.getInstance().getProductId(context));
            }
            request = httpRequest;
        } else {
            // Phone accounts post to the quick path, the same one quick login uses, with phone,
            // code and password but no confirmation field.
            String api = "/auth/user/quick";
            PostRequest httpRequest = OkGo.post(ApiHttpUtils.getUrl(api));
            HttpHeaders map = ApiHttpUtils.getSignHeaders(ApiHttpUtils.getHost(), httpRequest.getMethod().toString(), api);
            httpRequest.headers(map);
            httpRequest.params("phone", account);
            httpRequest.params("code", code);
            httpRequest.params("password", password);
            if (!TextUtils.isEmpty(AppIdManager.getInstance().getVisitorId(context))) {
                httpRequest.params("visitor_id", AppIdManager.getInstance().getVisitorId(context));
            }
            if (!TextUtils.isEmpty(AppIdManager.getInstance().getProductId(context))) {
                httpRequest.params("product_id", AppIdManager.getInstance().getProductId(context));
            }
            request = httpRequest;
        }

        request.execute(callback);
    }

    /**
     * 注册三方账号
     **/
    public static void registerThirdParty(final Context context, final ThirdUserInFo userInFo, String account, String code, StringCallback callback) {

        // Posts a third-party profile to the same path that loginThirdParty queries with GET.
        String api = "/auth/user/third";
        PostRequest request = OkGo.post(ApiHttpUtils.getUrl(api));
        HttpHeaders map = ApiHttpUtils.getSignHeaders(ApiHttpUtils.getHost(), request.getMethod().toString(), api);
        request.headers(map);

        // Platform codes 1 to 5 each map to one register_type value, and any other code sends no
        // register_type. Only code 1 also sends union_id.
        if (userInFo.getPlatform() == 2) {
            request.params("register_type", "qq");
        } else if (userInFo.getPlatform() == 1) {
            request.params("register_type", "wechat");
            request.params("union_id", userInFo.getUnionid());
        } else if (userInFo.getPlatform() == 3) {
            request.params("register_type", "sina");
        } else if (userInFo.getPlatform() == 4) {
            request.params("register_type", "facebook");
        } else if (userInFo.getPlatform() == 5) {
            request.params("register_type", "google");
        }

        // Open id, nickname, avatar and gender are always sent, even when empty.
        request.params("open_id", userInFo.getOpenid());
        request.params("nickname", userInFo.getNickName());
        request.params("avatar", userInFo.getAvatar());
        request.params("gender", userInFo.getGender());
        if (!TextUtils.isEmpty(account)) {
            if (account.contains("@")) {
                request.params("email", account);
            } else {
                request.params("phone", account);
            }
        }

        // The user info's own email is added when present, alongside any email taken from account.
        if (!TextUtils.isEmpty(userInFo.getEmail())) {
            request.params("email", userInFo.getEmail());
        }
        // The code is sent only when an account is being verified with one, that is, when it is
        // non-empty.
        if (!TextUtils.isEmpty(code)) {
            request.params("code", code);
        }
        if (!TextUtils.isEmpty(AppIdManager.getInstance().getVisitorId(context))) {
            request.params("visitor_id", AppIdManager.getInstance().getVisitorId(context));
        }
        if (!TextUtils.isEmpty(AppIdManager.getInstance().getProductId(context))) {
            request.params("product_id", AppIdManager.getInstance().getProductId(context));
        }
        request.execute(callback);
    }

    public static void loginThirdParty(final Context context, final ThirdUserInFo userInFo, StringCallback callback) {
        // Looks up an existing third-party account by platform type and open id.
        String api = "/auth/user/third";
        GetRequest request = OkGo.get(ApiHttpUtils.getUrl(api));
        HttpHeaders map = ApiHttpUtils.getSignHeaders(ApiHttpUtils.getHost(), request.getMethod().toString(), api);
        request.headers(map);
        // Same platform-code mapping as registerThirdParty, but no union_id is sent for code 1
        // here.
        if (userInFo.getPlatform() == 2) {
            request.params("register_type", "qq");
        } else if (userInFo.getPlatform() == 1) {
            request.params("register_type", "wechat");
        } else if (userInFo.getPlatform() == 3) {
            request.params("register_type", "sina");
        } else if (userInFo.getPlatform() == 4) {
            request.params("register_type", "facebook");
        } else if (userInFo.getPlatform() == 5) {
            request.params("register_type", "google");
        }

        request.params("open_id", userInFo.getOpenid());

        // Visitor and product ids follow the same non-empty rule as in login.
        if (!TextUtils.isEmpty(AppIdManager.getInstance().getVisitorId(context))) {
            request.params("visitor_id", AppIdManager.getInstance().getVisitorId(context));
        }
        if (!TextUtils.isEmpty(AppIdManager.getInstance().getProductId(context))) {
            request.params("product_id", AppIdManager.getInstance().getProductId(context));
        }
        request.execute(callback);
    }

    public static void getUserInfo(Context context, String token, final StringCallback callback) {
        // Reads the profile for whatever token is passed in, rather than reading UserSession.
        String api = "/auth/user/info";
        GetRequest request = OkGo.get(ApiHttpUtils.getUrl(api));
        HttpHeaders map = ApiHttpUtils.getSignHeaders(ApiHttpUtils.getHost(), request.getMethod().toString(), api);
        request.headers(map);
        request.headers("access_token", token);
        request.execute(callback);
    }

    public static void getUuid(Context context, final StringCallback callback) {
        // Sends only the signed headers, with no parameters and no token.
        String api = "/auth/uuid";
        GetRequest request = OkGo.get(ApiHttpUtils.getUrl(api));
        HttpHeaders map = ApiHttpUtils.getSignHeaders(ApiHttpUtils.getHost(), request.getMethod().toString(), api);
        request.headers(map);
        request.execute(callback);
    }

    public static void collectPushToken(Context context, StringCallback callback) {
        // Posts the device's push registration to the session's account.
        String api = "/auth/push/collect/v2";
        PostRequest request = OkGo.post(ApiHttpUtils.getUrl(api));
        HttpHeaders map = ApiHttpUtils.getSignHeaders(ApiHttpUtils.getHost(), request.getMethod().toString(), api);
        request.headers(map);
        // The registration id is sent as token only when non-empty; push_type and the device model
        // are always sent.
        String token = PushUtils.getRegistrationId(context);
        request.headers("access_token", UserSession.getInstance().getAccessToken());
        request.params("push_type", "umeng");
        if (!TextUtils.isEmpty(token)) {
            request.params("token", token);
        }
        request.params("device_name", Build.MODEL);
        // The same cache settings as requestOrder are applied before sending.
        request.cacheMode(CacheMode.VALID_FOR_TODAY).cacheTime(2L);
        request.execute(callback);
    }

    /**
     * 发送短信
     *
     * @param isMainland 是否是大陆地区号码
     **/
    public static void sendSmsCode(Context context, String uuid, String ver, String phone, boolean isMainland, StringCallback callback) {
        // Requests an SMS code without any access token.
        String api = "/auth/sms";
        PostRequest request = OkGo.post(ApiHttpUtils.getUrl(api));
        HttpHeaders map = ApiHttpUtils.getSignHeaders(ApiHttpUtils.getHost(), request.getMethod().toString(), api);
        request.headers(map);
        request.params("phone", phone);
        // isMainland picks the phone_type value mainland or oversea.
        request.params("phone_type", isMainland ? "mainland" : "oversea");
        // uuid and verify_code are optional and added only when non-empty.
        if (!TextUtils.isEmpty(uuid)) {
            request.params("uuid", uuid);
        }
        if (!TextUtils.isEmpty(ver)) {
            request.params("verify_code", ver);
        }
        request.execute(callback);
    }

    /**
     * 发送邮箱
     *
     * @param emailAddress 邮箱地址
     **/
    public static void sendEmailCode(String emailAddress, StringCallback callback) {
        // Needs no Context, since it reads no app ids and no session.
        String api = "/auth/email";
        PostRequest postRequest = OkGo.post(ApiHttpUtils.getUrl(api));
        HttpHeaders map = ApiHttpUtils.getSignHeaders(ApiHttpUtils.getHost(), postRequest.getMethod().toString(), api);
        postRequest.headers(map);
        postRequest.params("email", emailAddress);
        postRequest.execute(callback);
    }

    public static void submitFeedback(Context context, String phone, String remark, ThirdUserInFo thirdInfo, StringCallback callback) {
        // Posts a feedback entry with a contact phone and remark.
        String api = "/auth/work";
        PostRequest request = OkGo.post(ApiHttpUtils.getUrl(api));
        HttpHeaders map = ApiHttpUtils.getSignHeaders(ApiHttpUtils.getHost(), request.getMethod().toString(), api);
        request.headers(map);
        request.params("phone", phone);
        request.params("remark", remark);

        // Extra text from the session launcher is added when non-empty.
        String info = UserSession.getInstance().getLauncher().getFeedbackInfo(context);
        if (!TextUtils.isEmpty(info)) {
            request.params("info", info);
        }

        // Codes 2, 1 and 3 attach the open id and a matching type, and code 1 also adds union_id.
        // A null thirdInfo or any other code sends type other with no open id.
        if (thirdInfo != null && thirdInfo.getPlatform() == 2) {
            request.params("open_id", thirdInfo.getOpenid());
            request.params("type", "qq");
        } else if (thirdInfo != null && thirdInfo.getPlatform() == 1) {
            request.params("open_id", thirdInfo.getOpenid());
            request.params("union_id", thirdInfo.getUnionid());
            request.params("type", "wechat");
        } else if (thirdInfo != null && thirdInfo.getPlatform() == 3) {
            request.params("open_id", thirdInfo.getOpenid());
            request.params("type", "sina");
        } else {
            request.params("type", "other");
        }
        request.execute(callback);
    }

    public static void setDebugMode(boolean isDebug) {
        // Overwrites the shared static flag for the whole process.
        debugMode = isDebug;
    }

    public static void initAuthData(Context context) {
        // Both requests run only for their side effects, because their callbacks are empty.
        collectPushToken(context, new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
            }
        });

        // This request is skipped inside requestOrder when no token is stored.
        requestOrder(context, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

            }
        });
    }
}
