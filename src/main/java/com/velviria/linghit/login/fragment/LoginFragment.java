/*
 * Drives the login screen on top of PhoneLoginFragment. It switches between a quick mode, which
 * pairs the phone number with a verification code, and an account mode, which pairs the account
 * with a password. It also starts third-party logins. onViewCreated reads the online switch for
 * the register button, builds the title bar, creates the third-party handler and then wires the
 * views in initLoginViews. The quickLogin flag is shared by onWayChanged, updateLoginModeUi and
 * doLogin, so the mode on screen decides which field is sent as the secret. Every login path first
 * requires the agreement box to be checked, and third-party results come back through
 * onLoginResult.
 */
package com.velviria.linghit.login.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velviria.linghit.login.R;
import com.velviria.linghit.login.core.UserSession;
import com.velviria.linghit.login.account.FacebookLogin;
import com.velviria.linghit.login.account.GoogleLogin;
import com.velviria.linghit.login.account.LoginCallback;
import com.velviria.linghit.login.account.LoginPrefs;
import com.velviria.linghit.login.account.LoginUtils;
import com.velviria.linghit.login.account.ThirdLoginHandler;
import com.velviria.linghit.login.http.ThirdUserInFo;
import com.velviria.linghit.login.view.LogintabLayout;

import oms.mmc.config.OnlineConfig;
import oms.mmc.listener.BaseClickListener;
import oms.mmc.util.EventTracker;

/**
 * 登录/注册的fragment
 */

public class LoginFragment extends PhoneLoginFragment implements
        LoginCallback, LogintabLayout.OnWayChangeListener {

    protected LogintabLayout tabLayout;
    protected View passwordLayout;
    protected EditText passwordEdit;

    /**
     * 密码可视、隐藏切换按钮
     */
    protected ImageView passwordToggle;
    protected Button forgotButton;
    protected FrameLayout otherLoginLine;
    protected LinearLayout wxLoginButton;
    protected LinearLayout qqLoginButton;
    protected LinearLayout weiboLoginButton;
    protected LinearLayout facebookLoginButton;
    protected LinearLayout googleLoginButton;
    protected ImageView appIcon;

    /**
     * True for the phone-plus-code mode and false for account-plus-password. initLoginViews sets
     * it to true, and the region block there may then switch it to false.
     */
    protected boolean quickLogin = false;

    /**
     * 第三方登录平台
     */
    protected ThirdLoginHandler thirdPartyLogin;
    /**
     * 当前第三方登录平台
     */
    private String loginPlatform = "";

    /**
     * 是否隐藏注册按钮
     */
    private boolean hideRegisterButton = false;

    protected CheckBox agreementCheckBox;

    /**
     * Any region other than CN, in any letter case, forces account-and-password mode and hides the
     * tabs, so code mode can't be picked again. For "ES" this branch runs; for "cn" it does not.
     */
    private void onRegionChecked(String location) {
        if (!"CN".equalsIgnoreCase(location)) {
            onWayChanged(false);
            tabLayout.hide();
        }
    }

    /**
     * Called by the tab layout and by onRegionChecked. It stores the mode, redraws the fields for
     * it and records which tab was picked.
     */
    @Override
    public void onWayChanged(boolean isQuickWay) {
        quickLogin = isQuickWay;
        updateLoginModeUi();
        EventTracker.onEvent(getActivity(), "plug_login_btn", quickLogin ? "点击快捷登录" : "点击账号登录");
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.linghit_login_frag, container, false);
    }

    /**
     * Binds the views and decides which third-party buttons appear. The launcher's quick-login
     * switch first picks either the Facebook and Google pair or the WeChat, QQ and Weibo trio.
     * Each config flag can then hide its own button further, so a button shows only if both steps
     * leave it visible.
     */
    protected void initLoginViews(View view) {

        confirmBtn.setText(R.string.linghit_login_login_text);

        appIcon = (ImageView) view.findViewById(R.id.linghit_login_app_icon_iv);

        tabLayout = (LogintabLayout) view.findViewById(R.id.linghit_login_tab);
        tabLayout.setWayChange(this);

        passwordLayout = view.findViewById(R.id.linghit_login_password_layout);
        passwordEdit = (EditText) view.findViewById(R.id.linghit_login_password_et);
        passwordToggle = (ImageView) view.findViewById(R.id.linghit_login_password_iv);
        passwordToggle.setOnClickListener(this);

        forgotButton = (Button) view.findViewById(R.id.linghit_login_forgot_btn);
        forgotButton.setOnClickListener(this);

        otherLoginLine = (FrameLayout) view.findViewById(R.id.linghit_login_other_line);
        wxLoginButton = (LinearLayout) view.findViewById(R.id.linghit_login_other_wx_btn);
        wxLoginButton.setOnClickListener(this);
        qqLoginButton = (LinearLayout) view.findViewById(R.id.linghit_login_other_qq_btn);
        qqLoginButton.setOnClickListener(this);
        weiboLoginButton = (LinearLayout) view.findViewById(R.id.linghit_login_other_weibo_btn);
        weiboLoginButton.setOnClickListener(this);

        facebookLoginButton = (LinearLayout) view.findViewById(R.id.linghit_login_other_facebook_btn);
        facebookLoginButton.setOnClickListener(this);
        googleLoginButton = (LinearLayout) view.findViewById(R.id.linghit_login_other_google_btn);
        googleLoginButton.setOnClickListener(this);

        if (UserSession.getInstance().getLauncher().isQuickLoginEnabled()) {
            wxLoginButton.setVisibility(View.GONE);
            qqLoginButton.setVisibility(View.GONE);
            weiboLoginButton.setVisibility(View.GONE);
        } else {
            facebookLoginButton.setVisibility(View.GONE);
            googleLoginButton.setVisibility(View.GONE);

        }

        // 只显示项目提供的第三方登录
        if (config != null) {
            boolean agreementRequired = config.isAgreementRequired(getActivity());//显示微信登录
            boolean helpEnabled = config.isHelpEnabled(getActivity());//显示qq登录
            boolean accountBindingEnabled = config.isAccountBindingEnabled(getActivity());//显示微博登录
            boolean thirdPartyLoginEnabled = config.isThirdPartyLoginEnabled(getActivity());//显示facebook登录
            boolean wechatLoginEnabled = config.isWechatLoginEnabled(getActivity());//显示谷歌登录
            // When all five flags are false, the divider line is hidden together with every
            // button. Otherwise each false flag below hides just its own button.
            if (!(agreementRequired || helpEnabled || accountBindingEnabled || thirdPartyLoginEnabled || wechatLoginEnabled)) {
                otherLoginLine.setVisibility(View.GONE);
                wxLoginButton.setVisibility(View.GONE);
                qqLoginButton.setVisibility(View.GONE);
                weiboLoginButton.setVisibility(View.GONE);
                facebookLoginButton.setVisibility(View.GONE);
                googleLoginButton.setVisibility(View.GONE);
            }
            // As the checks read, WeChat follows isAgreementRequired, QQ follows isHelpEnabled,
            // Weibo follows isAccountBindingEnabled, Facebook follows isThirdPartyLoginEnabled and
            // Google follows isWechatLoginEnabled.
            if (!agreementRequired) {
                wxLoginButton.setVisibility(View.GONE);
            }
            if (!helpEnabled) {
                qqLoginButton.setVisibility(View.GONE);
            }
            if (!accountBindingEnabled) {
                weiboLoginButton.setVisibility(View.GONE);
            }
            if (!thirdPartyLoginEnabled) {
                facebookLoginButton.setVisibility(View.GONE);
            }
            if (!wechatLoginEnabled) {
                googleLoginButton.setVisibility(View.GONE);
            }

        }
        // The screen starts in code mode. The config block further down may switch it to password
        // mode right after.
        quickLogin = true;
        tabLayout.setDirectLogin(true);
        updateLoginModeUi();

        PackageManager manager = getActivity().getPackageManager();//加载一个Package管理器的实例
        if (manager == null) {
            appIcon.setVisibility(View.GONE);
            return;
        } else {
            try {
                // A failed icon lookup only prints the trace and leaves the image view as it is.
                Drawable d = manager.getApplicationIcon(getActivity().getPackageName());//取出应用图标
                appIcon.setImageDrawable(d);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The same online switch that empties the register label also hides the forgot-password
        // button and the mode tabs.
        if (hideRegisterButton) {
            forgotButton.setVisibility(View.GONE);
            tabLayout.hide();
        }

        // With the config's quick-login switch on, the user is treated as abroad. "ES" fails the
        // CN check, so password mode is forced, the area-code button is hidden and the location is
        // saved with the current time.
        if (config != null && config.isQuickLoginEnabled()) {
            onRegionChecked("ES");//国外
            areaCodeBtn.setVisibility(View.GONE);
            LoginPrefs.saveUserLocation(getActivity(), "ES", System.currentTimeMillis());
        }

        agreementCheckBox = (CheckBox) view.findViewById(R.id.linghit_quick_checkbox);
        TextView privacyText1 = (TextView) view.findViewById(R.id.linghit_quick_privacy_text1);
        TextView privacyText2 = (TextView) view.findViewById(R.id.linghit_quick_privacy_text2);
        // Both privacy links open the launcher's privacy page for a result, and only the request
        // code (1 or 2) tells them apart.
        privacyText1.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onViewClick(View v) {
                UserSession.getInstance().getLauncher().openPrivacyForResult(getActivity(), 1);

            }
        });
        privacyText2.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onViewClick(View v) {
                UserSession.getInstance().getLauncher().openPrivacyForResult(getActivity(), 2);

            }
        });

    }

    @Override
    protected void hideInputMethod() {
        super.hideInputMethod();
        // The parent hides the keyboard for its own fields. The password field is added here
        // because it belongs to this class.
        inputMethodManager.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
    }

    @Override
    public void submit() {

        // The agreement box must be checked before any credential login. Otherwise a long toast is
        // shown and nothing is sent.
        if (!agreementCheckBox.isChecked()) {
            Toast.makeText(getActivity(), getString(R.string.lingji_login_fragment_tip), Toast.LENGTH_LONG).show();
            return;
        }
        doLogin();
    }

    protected void doLogin() {
        String password, phoneNumber;
        if (!quickLogin) {
            password = passwordEdit.getText().toString().trim();
            phoneNumber = getFullPhoneNumber();
            if (phoneNumber.contains("@") && phoneNumber.contains(".")) {
                phoneNumber = getPhoneNumber();
            }
        } else {
            // In code mode the verification code travels in the password slot, paired with the
            // full phone number.
            password = verifyCodeEt.getText().toString().trim();
            phoneNumber = getFullPhoneNumber();
        }
        loginManager.loginWithCredentials(getActivity(), phoneNumber, password,
                isDomesticNumber(), quickLogin);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both Facebook and Google receive every result, because the request code is not filtered
        // here.
        FacebookLogin.getInstance().onActivityResult(requestCode, resultCode, data);
        GoogleLogin.getInstance().onActivityResult(requestCode, resultCode ,data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // The toggle flips the inherited passwordVisible field, which also sets whether the
        // password text is shown.
        if (v == passwordToggle) {
            passwordVisible = !passwordVisible;
            updatePasswordVisibility();
        } else if (v.getId() == R.id.linghit_login_forgot_btn) {// 忘记密码
            EventTracker.onEvent(getActivity(), "plug_login_btn", "忘记密码");
            hideInputMethod();

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.linghit_login_login_tip_title);
            builder.setItems(getResources().getStringArray(R.array.linghit_forgot_pass_array), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Item 0 of the forgot-password list opens the reset by phone; any other index
                    // opens the reset by e-mail. Both do nothing without config.
                    if (which == 0) {
                        if (config != null)
                            config.openForgotPasswordByPhone(getActivity());
                    } else {
                        if (config != null) {
                            config.openForgotPasswordByEmail(getActivity());
                        }
                    }
                }
            });
            builder.show();
        } else if (v == wxLoginButton) {
            // Each third-party button repeats the agreement check before it starts its login.
            if (!agreementCheckBox.isChecked()) {
                Toast.makeText(getActivity(), getString(R.string.lingji_login_fragment_tip), Toast.LENGTH_LONG).show();
                return;
            }
            loginWithWeixin();
        } else if (v == qqLoginButton) {
            if (!agreementCheckBox.isChecked()) {
                Toast.makeText(getActivity(), getString(R.string.lingji_login_fragment_tip), Toast.LENGTH_LONG).show();
                return;
            }
            loginWithQq();
        } else if (v == weiboLoginButton) {
            if (!agreementCheckBox.isChecked()) {
                Toast.makeText(getActivity(), getString(R.string.lingji_login_fragment_tip), Toast.LENGTH_LONG).show();
                return;
            }
            loginWithWeibo();
        } else if (v == facebookLoginButton) {
            if (!agreementCheckBox.isChecked()) {
                Toast.makeText(getActivity(), getString(R.string.lingji_login_fragment_tip), Toast.LENGTH_LONG).show();
                return;
            }
            loginWithFacebook();
        } else if (v == googleLoginButton) {
            if (!agreementCheckBox.isChecked()) {
                Toast.makeText(getActivity(), getString(R.string.lingji_login_fragment_tip), Toast.LENGTH_LONG).show();
                return;
            }
            loginWithGoogle();
        }
    }

    /**
     * Each starter records the platform name for onLoginResult's tracking event, shows progress
     * and passes this fragment to the handler as the callback.
     */
    protected void loginWithWeixin() {
        loginPlatform = "微信";
        loginManager.showProgress(getActivity());
        thirdPartyLogin.loginWeChat(getActivity(), this);
    }

    protected void loginWithQq() {
        loginPlatform = "QQ";
        loginManager.showProgress(getActivity());
        thirdPartyLogin.loginQq(getActivity(), this);
    }

    protected void loginWithWeibo() {
        loginPlatform = "微博";
        loginManager.showProgress(getActivity());
        thirdPartyLogin.loginWeibo(getActivity(), this);
    }

    /**
     * Facebook and Google start without the progress dialog that the three starters above show.
     */
    protected void loginWithFacebook() {
        loginPlatform = "fackBook";
        thirdPartyLogin.loginFacebook(getActivity(), this);
    }

    protected void loginWithGoogle() {
        loginPlatform = "google";
        thirdPartyLogin.loginGoogle(getActivity(),this);
    }

    /**
     * A null result is treated as a failed or cancelled login and only closes the progress.
     * Otherwise the platform name set by the last loginWith call is tracked, and the third-party
     * user is passed on to the login manager.
     */
    @Override
    public void onLoginResult(ThirdUserInFo userInfo) {
        if (userInfo == null) {
            loginManager.dismissProgress();
        } else {
            EventTracker.onEvent(getActivity(), "plug_login_way", loginPlatform);
            EventTracker.onEvent(getActivity(), "plug_login_success");
            loginManager.loginWithThirdParty(getActivity(), userInfo);
        }
    }

    /**
     * Swaps the inputs for the current mode. Code mode uses a phone keypad, shows the verify row,
     * and shows the picture row only when imageVerified is true. Password mode uses a text keypad
     * so e-mails can be typed, and shows the password row instead.
     */
    protected void updateLoginModeUi() {
        EditText focusView;
        if (quickLogin) {
            phoneNumberEt.setInputType(InputType.TYPE_CLASS_PHONE);
            phoneNumberEt.setHint(R.string.linghit_login_hint_phone);
            if (imageVerified) {
                pictureLayout.setVisibility(View.VISIBLE);
            } else {
                pictureLayout.setVisibility(View.GONE);
            }
            passwordLayout.setVisibility(View.GONE);
            verifyLayout.setVisibility(View.VISIBLE);
            verifyCodeEt.setHint(R.string.linghit_login_hint_quick_number);
            focusView = verifyCodeEt;

        } else {
            phoneNumberEt.setInputType(InputType.TYPE_CLASS_TEXT);
            phoneNumberEt.setHint(R.string.linghit_login_hint_phone2);
            pictureLayout.setVisibility(View.GONE);
            passwordLayout.setVisibility(View.VISIBLE);
            verifyLayout.setVisibility(View.GONE);
            passwordEdit.setHint(R.string.linghit_login_hint_password_1);
            focusView = passwordEdit;

        }
        // The secret field of the new mode is cleared on every switch, so a code is never left in
        // place as a password or the reverse.
        focusView.setText("");
        updatePasswordVisibility();
    }

    /**
     * Applies the shared passwordVisible flag to the password field and its toggle icon.
     */
    public void updatePasswordVisibility() {
        LoginUtils.togglePasswordVisibility(passwordEdit, passwordToggle, passwordVisible);
    }

    protected void initTitleBar() {
        // With the register button hidden, its label is an empty string. Its listener still
        // records the click but opens nothing.
        String registString = hideRegisterButton ?
                ""
                : getString(R.string.linghit_login_login_regist_text);

        getTitleBar().setTextButtons(registString,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.onEvent(getActivity(), "plug_login_btn", "点击注册");
                        if (!hideRegisterButton && config != null) {
                            config.openRegister(getActivity());
                        }
                    }
                }, getString(R.string.linghit_login_login_skip_text2),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.onEvent(getActivity(), "plug_login_btn", "点击关闭");
                        // Closing calls onInitialize and then onLoginCancelled on the config when
                        // one is present. The activity finishes either way.
                        if (config != null) {
                            config.onInitialize(getActivity());
                            config.onLoginCancelled(getActivity());
                        }
                        getActivity().finish();
                    }
                });

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String platformsString = OnlineConfig.getInstance().getValue(getActivity(), "login_hide_button", "false");
        // Only the exact string "true" hides the register button, and a missing value falls back
        // to "false". This must run before initTitleBar and initLoginViews, because both read the
        // flag.
        if ("true".equals(platformsString)) {
            hideRegisterButton = true;
        }
        initTitleBar();

        // The strategy must exist before initLoginViews, whose buttons call into it.
        thirdPartyLogin = UserSession.getInstance().getLauncher().createLoginStrategy();

        initLoginViews(view);

        EventTracker.onEvent(getActivity(), "plug_enter_login");
    }

    @Override
    public int getPageType() {
        return 1;
    }
}
