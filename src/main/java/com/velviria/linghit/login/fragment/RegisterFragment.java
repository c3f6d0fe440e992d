/*
 * Reuses the phone-login fragment as a registration screen. It adds a password field with a
 * visibility toggle, an agreement checkbox and text, and a button that switches to one-tap login.
 * onViewCreated picks the input style from the stored user location and then builds the extra
 * views. submit refuses to continue until the agreement box is ticked, then doLogin passes the
 * phone, code and password to loginManager.register. Clicks go first to the parent's handler, and
 * this class handles only its own three views.
 */
package com.velviria.linghit.login.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velviria.linghit.login.R;
import com.velviria.linghit.login.account.LoginPrefs;
import com.velviria.linghit.login.account.LoginUtils;
import com.velviria.linghit.login.base.ToastUtil;

import oms.mmc.util.EventTracker;

public class RegisterFragment extends PhoneLoginFragment implements OnCheckedChangeListener {

    protected EditText passwordEditText;
    protected CheckBox acceptCheckBox;
    protected TextView acceptTextView;
    protected Button otherAccountButton;
    protected ImageView passwordToggleIcon;

    /**
     * True only when the stored location equals "CN" ignoring case, for example "cn". A null
     * location gives false, because equalsIgnoreCase returns false for null.
     */
    private boolean isChineseRegion;

    protected void initToolbar() {
        getTitleBar().setTitle(R.string.linghit_login_login_regist_text);
        getTitleBar().setBackClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    @Override
    protected void hideInputMethod() {
        // The parent hides the keyboard first, and this extra call also covers the password field,
        // which only this subclass owns.
        super.hideInputMethod();
        inputMethodManager.hideSoftInputFromWindow(passwordEditText.getWindowToken(), 0);
    }

    @Override
    public void submit() {
        // Without the agreement tick the user gets the privacy toast and register is never called.
        if (!acceptCheckBox.isChecked()) {
            ToastUtil.getInstance().showToastById(getActivity(), R.string.linghit_privacy_tip_txt);
            return;
        }
        doLogin();
    }

    @Override
    public void onClick(View v) {
        // The parent handles its shared views first. The branches below only match views that
        // initViews wires in this class.
        super.onClick(v);
        if (v.getId() == R.id.linghit_login_password_iv) {
            // The inherited flag is flipped first, and then togglePasswordVisibility applies it to
            // the field and its icon.
            passwordVisible = !passwordVisible;
            togglePasswordVisibility();
        } else if (v.getId() == R.id.linghit_login_other_account_btn) {
            // With no config the tap does nothing. Otherwise one-tap login opens and this activity
            // finishes.
            if (null != config) {
                config.openOneTapLogin(getActivity());
                getActivity().finish();
            }
        } else if (v.getId() == R.id.linghit_login_accept_tv) {
            if (null != config) {
                config.openPrivacy(getActivity());
            }
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.linghit_register_frag, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolbar();
        isChineseRegion = "CN".equalsIgnoreCase(LoginPrefs.getUserLocation(getActivity()));
        initViews(view, isChineseRegion);
        EventTracker.onEvent(getActivity(), "plug_enter_register");
    }

    /**
     * Overrides the parent's verify type with the fixed value 2.
     */
    @Override
    public int getVerifyType() {
        return 2;
    }

    protected void initViews(View view, boolean isChineseUser) {
        confirmBtn.setText(R.string.linghit_login_login_regist);
        // Chinese users get a phone keypad and the area-code button. Everyone else gets plain-text
        // input, a different hint and no area-code button.
        if (isChineseUser) {
            phoneNumberEt.setInputType(InputType.TYPE_CLASS_PHONE);
            areaCodeBtn.setVisibility(View.VISIBLE);
        } else {
            phoneNumberEt.setInputType(InputType.TYPE_CLASS_TEXT);
            phoneNumberEt.setHint(R.string.linghit_login_hint_phone1);
            areaCodeBtn.setVisibility(View.GONE);
        }

        // The verification-code row is always shown on this screen, whatever the region.
        verifyLayout.setVisibility(View.VISIBLE);
        passwordEditText = (EditText) view.findViewById(R.id.linghit_login_password_et);
        passwordToggleIcon = (ImageView) view.findViewById(R.id.linghit_login_password_iv);
        passwordToggleIcon.setOnClickListener(this);
        passwordEditText.setHint(R.string.linghit_login_hint_password_2);

        acceptCheckBox = (CheckBox) view.findViewById(R.id.linghit_login_accept_ck);
        acceptCheckBox.setOnCheckedChangeListener(this);
        acceptTextView = (TextView) view.findViewById(R.id.linghit_login_accept_tv);
        acceptTextView.setOnClickListener(this);

        otherAccountButton = (Button) view.findViewById(R.id.linghit_login_other_account_btn);
        otherAccountButton.setOnClickListener(this);
    }

    protected void doLogin() {
        // The text from the verification code field is passed as the code.
        final String code = verifyCodeEt.getText().toString().trim();
        final String password = passwordEditText.getText().toString().trim();
        // The last argument is the inverse of the region flag, so a "CN" location passes false.
        // The code and password are trimmed before sending.
        loginManager.register(getActivity(), getFullPhoneNumber(), code, password, isDomesticNumber(), !isChineseRegion);
    }

    public void togglePasswordVisibility() {
        // Reads passwordVisible, so callers must set that flag before calling.
        LoginUtils.togglePasswordVisibility(passwordEditText, passwordToggleIcon, passwordVisible);
    }
}
