/*
 * Contract through which a host app customises the login module. It covers feature switches
 * (is*Enabled, isAgreementRequired), data the module asks for (platform id, web URL, feedback
 * text, other packages, login strategy), navigation entry points (open*), and lifecycle callbacks
 * (onInitialize, onLoginCancelled). UserSession only stores the implementation via setLauncher and
 * hands it back through getLauncher, so a Launcher must be set before code relies on getLauncher.
 */
package com.velviria.linghit.login.core;

import android.app.Activity;
import android.content.Context;

import androidx.collection.ArrayMap;

import com.velviria.linghit.login.account.ThirdLoginHandler;

public interface Launcher {

    void onInitialize(Context context);

    boolean isWechatLoginEnabled(Context context);

    /**
     * In DefaultLauncher the map holds package name to display name, excluding the calling app's
     * own package.
     */
    ArrayMap<String, String> getOtherPackages(Context context);

    boolean isAccountBindingEnabled(Context context);

    void openProfile(Context context, boolean isWriteMode);

    boolean isThirdPartyLoginEnabled(Context context);

    boolean isQuickLoginEnabled();

    boolean isHelpEnabled(Context context);

    boolean isAgreementRequired(Context context);

    String getPlatformId();

    String getWebUrl(Context context);

    /**
     * Called for a handler each time; DefaultLauncher and ExtendedLauncher return a new instance
     * per call.
     */
    ThirdLoginHandler createLoginStrategy();

    void onLoginCancelled(Activity activity);

    void openLogin(Context context);

    void openChangePassword(Context context);

    void openForgotPasswordByPhone(Context context);

    void openPrivacy(Context context);

    void openOneTapLogin(Context context);

    void openCustomerService(Context context);

    void openForgotPasswordByEmail(Context context);

    void openWebPage(Context context, String url);

    void openPrivacyForResult(Activity activity, int requestCode);

    void openCropAvatarForResult(Activity activity, String imagePath, int requestCode);

    /**
     * Takes a Context rather than an Activity; in DefaultLauncher the requestCode only takes
     * effect when the context is an Activity.
     */
    void openBindPhoneForResult(Context context, boolean isNewBind, int requestCode);

    void openRegister(Context context);

    /**
     * Extra text about the app sent with a feedback ticket; empty sends none.
     */
    String getFeedbackInfo(Context context);
}
