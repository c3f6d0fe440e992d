/*
 * Stand-in for the maker's one-tap (operator number) login over ShanYan (a sign-in service, not rebuilt
 * here): there is no operator here, so a login fails.
 */
package oms.mmc.shanyan;

import android.app.Activity;
import android.content.Context;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

public class ShanYanLogin {
    private static final ShanYanLogin INSTANCE = new ShanYanLogin();

    public static ShanYanLogin getInstance() {
        return INSTANCE;
    }

    public void setOtherLoginClickListener(ShanYanCustomInterface listener) {
    }

    public void login(Activity activity, OnLoginCallback callback) {
        callback.onLoginFailed("-1", "no one-tap login here");
    }

    public interface OnLoginCallback {
        void onLoginClick(Context context, String phone, String accessToken);

        void onLoginSuccess(String result);

        void onLoginFailed(String code, String msg);
    }
}
