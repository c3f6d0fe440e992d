/*
 * Process-wide login session: a lazily created singleton holding the parsed token, user info,
 * cache directory and host Launcher in memory. initializeAndSync must run first, typically at app
 * launch. It rebuilds token and user info from LoginPrefs, prepares and empties the cache
 * directory, and can start a background login restore. saveToken and saveUserInfo write through to
 * LoginPrefs and replace the in-memory objects. clearSession and logout drop both. Logged-in
 * status is derived, never stored: both objects must be present and the token must not be near
 * expiry.
 */
package com.velviria.linghit.login.core;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.velviria.linghit.login.account.LoginHelper;
import com.velviria.linghit.login.account.LoginPrefs;
import com.velviria.linghit.login.account.LoginUtils;
import com.velviria.linghit.login.http.LinghitUserInFo;
import com.velviria.linghit.login.http.LoginApi;
import com.velviria.linghit.login.http.TokenModel;
import com.velviria.linghit.login.http.UserInfoParser;
import com.velviria.linghit.login.provider.LoginSyncHelper;

import java.io.File;
import java.util.concurrent.Executor;

/**
 * Maintain the user session information in current application
 * the user session should be initialized on launching
 */
public class UserSession {

    private LinghitUserInFo userInfo;
    private TokenModel token;
    private File cacheDir;
    /**
     * volatile so the double-checked lock in getInstance never publishes a half-built instance to
     * another thread.
     */
    private static volatile UserSession instance;

    private Launcher launcher;

    private UserSession() {
    }

    /**
     * Instance Helper
     *
     * @return the unique instance
     */
    public static UserSession getInstance() {
        if (instance == null) {
            synchronized (UserSession.class) {
                if (instance == null) {
                    instance = new UserSession();
                }
            }
        }
        return instance;
    }

    /**
     * 获取Launcher定制信息
     *
     * @return Launcher instance
     */
    public Launcher getLauncher() {
        return launcher;
    }

    /**
     * 获取下缓存目录
     *
     * @return 缓存目录
     */
    public File getCacheDir() {
        return cacheDir;
    }

    /**
     * 获取Token
     *
     * @return Token instance
     */
    public TokenModel getToken() {
        return token;
    }

    /**
     * 获取Token对应的字符串
     *
     * @return Token string
     */
    public String loadStoredToken(Context context) {
        return LoginPrefs.getLoginKey(context);
    }

    /**
     * 获取用户信息
     *
     * @return userInfo
     */
    public LinghitUserInFo getUserInfo() {
        return userInfo;
    }

    /**
     * 获取用户信息对应的字符串
     *
     * @return userInfo string
     */
    public String loadStoredUserInfo(Context context) {
        return LoginPrefs.getLoginUser(context);
    }

    /**
     * 获取用户ID
     *
     * @return userID
     */
    public String getUserId() {
        // Returns null not only with no data but also when the token is within its last hour,
        // because isLoggedIn checks expiry too.
        if (isLoggedIn()) {
            return getUserInfo().getUserId();
        }
        return null;
    }

    /**
     * 获取手机号码
     *
     * @return phone
     */
    public String getPhone() {
        if (this.isLoggedIn()) {
            String phone = getUserInfo().getPhone();
            // Values that LoginUtils.isInvalidValue rejects are reported as null, so callers only
            // need a null check.
            if (!LoginUtils.isInvalidValue(phone)) {
                return phone;
            }
        }
        return null;
    }

    /**
     * 获取访问Token
     *
     * @return access token
     */
    public String getAccessToken() {
        if (getToken() != null) {
            return getToken().getAccessToken();
        }
        return null;
    }

    /**
     * 判断登录相关的数据(Token和UserInfo)是否存在
     *
     * @return true if token & userInfo both exist, else return false.
     */
    public boolean isLoginDataPresent() {
        return getToken() != null && getUserInfo() != null;
    }

    /**
     * initialize the login runtime at the first time app launch
     *
     * @param context app context
     */
    public void initialize(Context context) {
        initializeWithFlag(context, false);
    }

    public void initializeWithFlag(Context context, boolean isDebug) {
        initializeAndSync(context, isDebug, false);
    }

    public void initializeAndSync(final Context context, boolean isDebug, boolean syncLogin) {
        // switch between debug & release
        LoginApi.setDebugMode(isDebug);

        // 获取Token
        String tokenStr = loadStoredToken(context);
        // Fields are only assigned when the stored string is non-empty, so a value already in
        // memory is kept if prefs are blank.
        if (!TextUtils.isEmpty(tokenStr)) {
            // parse token
            this.token = UserInfoParser.parseToken(tokenStr);
        }

        // 获取用户信息
        String userInfoStr = loadStoredUserInfo(context);
        if (!TextUtils.isEmpty(userInfoStr)) {
            this.userInfo = UserInfoParser.parseUserInfo(userInfoStr);
        }

        // 创建缓存目录
        cacheDir = new File(context.getExternalFilesDir(null), "linghit_login");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        } else {
            // 清除缓存
            File[] list = cacheDir.listFiles();
            // Only the entries directly inside the directory are deleted, on every initialization,
            // so nothing in it survives an app restart.
            for (File file : list) {
                file.delete();
            }
        }

        // 同步登录
        if (syncLogin) {
            try {
                Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
                // restoreLogin runs on the shared AsyncTask pool, off the caller's thread, and
                // receives the application context so the Runnable holds no Activity. Any
                // exception from scheduling it is swallowed, and initialization still completes.
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        LoginSyncHelper.restoreLogin(context.getApplicationContext());
                    }
                });
            } catch (Exception e) {
                // ignored
            }
        }
    }

    /**
     * 判断用户是否登录
     * 前提条件是「登录数据的存在」
     * 另外，Token没有过期
     *
     * @return true: logged, false: no login
     */
    public boolean isLoggedIn() {
        return isLoginDataPresent() && isTokenValid();
    }

    /**
     * 用户退出登录
     *
     * @param context app context
     */
    public void logout(Context context) {
        // The remote or helper-side logout runs first, then the local token, user info and prefs
        // are cleared.
        LoginHelper.logout(context);

        // 清除会话信息
        UserSession session = UserSession.getInstance();
        session.clearSession(context);
    }

    /**
     * 清除本地会话信息
     *
     * @param context app context
     */
    public void clearSession(Context context) {
        token = null;
        userInfo = null;
        LoginPrefs.clearPrefs(context);
    }

    /**
     * The string saved here is what initializeAndSync later reads back and passes to
     * UserInfoParser.parseToken on the next launch. A null tokenModel leaves both the prefs and
     * the field untouched.
     */
    public void saveToken(Context context, String accessToken, TokenModel tokenModel) {
        synchronized (this) {
            if (tokenModel == null) {
                return;
            }
            // 保存token
            LoginPrefs.saveLoginKey(context, accessToken);
            // 重置
            this.token = tokenModel;
        }
    }

    /**
     * Saves the raw JSON for the next launch's parseUserInfo and keeps the parsed object in
     * memory. A null parsedData is ignored and nothing is written.
     */
    public void saveUserInfo(Context context, String userInfoJson, LinghitUserInFo parsedData) {
        synchronized (this) {
            if (parsedData == null) {
                return;
            }

            // 缓存数据
            LoginPrefs.saveLoginUser(context, userInfoJson);
            // 重置
            this.userInfo = parsedData;
        }
    }

    public void setLauncher(Launcher launcher) {
        this.launcher = launcher;
    }

    /**
     * Compares time since getLoginTime, using the device clock in milliseconds, against
     * getExpireTime in seconds minus one hour. With expireTime 7200 the window is 7,200,000 -
     * 3,600,000 = 3,600,000 ms, so the token is valid for one hour after login. With expireTime
     * 3600 the window is 0 and the token counts as valid only at the moment of login or earlier.
     */
    public boolean isTokenValid() {
        boolean isValid = false;
        if (getToken() != null) {
            // 目前缺陷就是使用设备的时间，时间不对会出现误判
            // 有效期提前一小时视为过期
            long deltaTime = System.currentTimeMillis() - getToken().getLoginTime();
            long duration = getToken().getExpireTime() * 1000L - 3600000L;
            isValid = deltaTime <= duration;
        }
        return isValid;
    }

}
