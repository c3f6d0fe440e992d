/*
 * Default Launcher implementation used by the login module. Most open* methods start
 * LoginDisplayActivity with a fragment class, passing options in a Bundle under keys such as
 * "display_fragment_is_login", "ext_data" and "ext_uri". Feature flags default to off, except the
 * agreement and help flags. Web page and customer service only show a toast, and getWebUrl and
 * getFeedbackInfo return "". Subclasses override single methods to switch features or change
 * behaviour, and ExtendedLauncher does exactly that.
 */
package com.velviria.linghit.login.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.Toast;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.velviria.linghit.login.R;
import com.velviria.linghit.login.account.ShareSdkLoginHandler;
import com.velviria.linghit.login.account.ThirdLoginHandler;
import com.velviria.linghit.login.fragment.ForgetEmailFragment;
import com.velviria.linghit.login.fragment.ForgetPasswordFragment;
import com.velviria.linghit.login.fragment.CropAvatarFragment;
import com.velviria.linghit.login.fragment.LoginFragment;
import com.velviria.linghit.login.fragment.ModifyPasswordFragment;
import com.velviria.linghit.login.fragment.PhoneBindFragment;
import com.velviria.linghit.login.fragment.PrivacyFragment;
import com.velviria.linghit.login.fragment.ProfileFragment;
import com.velviria.linghit.login.fragment.QuickLoginFragment2;
import com.velviria.linghit.login.fragment.RegisterFragment;
import com.velviria.linghit.login.ui.LoginDisplayActivity;

/**
 * 提供默认实现
 */
public class DefaultLauncher implements Launcher {

    /**
     * 收集的其他包名
     */
    protected ArrayMap<String, String> otherPackages = new ArrayMap<>();

    /**
     * 快速登录是否开启
     */
    public boolean isQuickLoginEnabled() {
        // by default, quick login is disabled
        return false;
    }

    /**
     * Login is the one screen launched with "display_fragment_is_login" set to true in its
     * arguments.
     */
    @Override
    public void openLogin(Context context) {
        Bundle data = new Bundle();
        data.putBoolean("display_fragment_is_login", true);
        LoginDisplayActivity.launchWithBundle(context, LoginFragment.class, data);
    }

    @Override
    public void openChangePassword(Context context) {
        LoginDisplayActivity.launch(context, ModifyPasswordFragment.class);
    }

    @Override
    public void openForgotPasswordByPhone(Context context) {
        LoginDisplayActivity.launch(context, ForgetPasswordFragment.class);
    }

    public boolean isThirdPartyLoginEnabled(Context context) {
        return false;
    }

    /**
     * Platform id returned as the fixed string "1" unless a subclass overrides it.
     */
    @Override
    public String getPlatformId() {
        return "1";
    }

    @Override
    public void openPrivacy(Context context) {
        LoginDisplayActivity.launch(context, PrivacyFragment.class);
    }

    public boolean isWechatLoginEnabled(Context context) {
        return false;
    }

    @Override
    public void onLoginCancelled(Activity activity) {
        // do nothing
    }

    @Override
    public void openProfile(Context context, boolean isWriteMode) {
        Bundle fragmentArgs = new Bundle();
        // "ext_data" carries isWriteMode to the hosted fragment.
        fragmentArgs.putBoolean("ext_data", isWriteMode);
        LoginDisplayActivity.launchWithBundle(context, ProfileFragment.class, fragmentArgs);
    }

    /**
     * The login strategy is a new ShareSdkLoginHandler on every call; callers that need one shared
     * handler must keep their own reference.
     */
    @Override
    public ThirdLoginHandler createLoginStrategy() {
        return new ShareSdkLoginHandler();
    }

    @Override
    public String getWebUrl(Context context) {
        // by default, empty
        return "";
    }

    @Override
    public void openOneTapLogin(Context context) {
        // One-tap login is hosted by QuickLoginFragment2. The isQuickLoginEnabled flag is not
        // consulted here.
        LoginDisplayActivity.launch(context, QuickLoginFragment2.class);
    }

    public boolean isAgreementRequired(Context context) {
        return true;
    }

    public void openForgotPasswordByEmail(Context context) {
        LoginDisplayActivity.launch(context, ForgetEmailFragment.class);
    }

    public boolean isAccountBindingEnabled(Context context) {
        return false;
    }

    public void openWebPage(Context context, String url) {
        // by default, only shows a toast
        Toast.makeText(context, "打开网页", Toast.LENGTH_LONG).show();
    }

    public boolean isHelpEnabled(Context context) {
        return true;
    }

    public void openCustomerService(Context context) {
        // by default, only shows a toast
        Toast.makeText(context, "打开客服", Toast.LENGTH_LONG).show();
    }

    public void openPrivacyForResult(Activity activity, int requestCode) {
        LoginDisplayActivity.launch(activity, PrivacyFragment.class);
    }

    /**
     * The crop screen must report back to the calling Activity, so this always goes through
     * launchForResult.
     */
    public void openCropAvatarForResult(Activity activity, String imagePath, int requestCode) {
        Bundle fragmentArgs = new Bundle();
        fragmentArgs.putString("ext_uri", imagePath);
        // The image path goes under "ext_uri"; the result returns to activity with requestCode.
        LoginDisplayActivity.launchForResult(activity, CropAvatarFragment.class, fragmentArgs, requestCode);
    }

    /**
     * "ext_data" is the same key openProfile uses, holding isNewBind here instead of isWriteMode.
     */
    public void openBindPhoneForResult(Context context, boolean isNewBind, int requestCode) {
        Bundle fragmentArgs = new Bundle();
        fragmentArgs.putBoolean("ext_data", isNewBind);
        // Only an Activity can receive a result, so an Activity context gets launchForResult with
        // requestCode. Any other context, such as the application context, falls back to a plain
        // launchWithBundle.
        if (context instanceof Activity) {
            LoginDisplayActivity.launchForResult((Activity) context, PhoneBindFragment.class, fragmentArgs, requestCode);
        } else {
            LoginDisplayActivity.launchWithBundle(context, PhoneBindFragment.class, fragmentArgs);
        }
    }

    /**
     * Entries are added to the shared otherPackages field with putAll, so repeated calls merge
     * into the same map. Earlier entries stay and matching keys are overwritten; the same map
     * instance is returned each time.
     */
    public ArrayMap<String, String> getOtherPackages(Context context) {
        otherPackages.putAll(collectOtherPackages(context));
        return otherPackages;
    }

    @Override
    public void onInitialize(Context context) {
        // by default, do nothing
    }

    @Override
    public void openRegister(Context context) {
        LoginDisplayActivity.launch(context, RegisterFragment.class);
    }

    @Override
    public String getFeedbackInfo(Context context) {
        // by default, empty
        return "";
    }

    /**
     * Pairs the two string-array resources by index: package i is mapped to name i. With packages
     * [a, b, self] and the app's own package being self, the result is {a, b}. The loop runs over
     * the package array's length, so the names array needs at least as many items. A repeated
     * package keeps the last name.
     */
    public SimpleArrayMap<String, String> collectOtherPackages(Context context) {
        SimpleArrayMap<String, String> others = new ArrayMap<>();
        String selfPackage = context.getPackageName();
        Resources resources = context.getResources();
        String[] otherPackages = resources.getStringArray(R.array.linghit_login_other_packs);
        String[] otherPackageNames = resources.getStringArray(R.array.linghit_login_other_packs_name);
        int size = otherPackages.length;
        for (int i = 0; i < size; i++) {
            String packageName = otherPackages[i];
            String packageNameZh = otherPackageNames[i];
            // The running app's own package is skipped so it never lists itself among the others.
            if (!packageName.equals(selfPackage)) {
                others.put(packageName, packageNameZh);
            }
        }
        return others;
    }

}
