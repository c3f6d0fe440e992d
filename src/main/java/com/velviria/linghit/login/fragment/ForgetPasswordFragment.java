/*
 * Resets a password by phone, built on PhoneLoginFragment. It adds two new-password fields, each
 * with its own visibility icon. Submitting sends the full phone number, the verify code, both
 * passwords and the domestic-number flag to loginManager.recoverPassword. Each password field
 * filters its own text on every change, keeping only ASCII letters and digits and at most 18
 * characters. Both icons share one passwordVisible flag, so tapping either icon switches both
 * fields.
 */
package com.velviria.linghit.login.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.velviria.linghit.login.R;
import com.velviria.linghit.login.account.LoginUtils;

import java.util.regex.Pattern;

public class ForgetPasswordFragment extends PhoneLoginFragment {

    protected View passwordLayout1;
    protected EditText passwordInput1;
    protected ImageView toggleIcon1;
    protected View passwordLayout2;
    protected EditText passwordInput2;
    protected ImageView toggleIcon2;

    protected void updateTitle() {
        getTitleBar().setTitle(R.string.linghit_login_forget_password_text2);

    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {

        return inflater.inflate(R.layout.linghit_forget_frag, container, false);
    }


    @Override
    protected void hideInputMethod() {
        super.hideInputMethod();
        // Also hides the keyboard for both password fields, on top of what the superclass hides.
        inputMethodManager.hideSoftInputFromWindow(passwordInput1.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(passwordInput2.getWindowToken(), 0);
    }

    @Override
    public void submit(){
        submitReset();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both icons flip the same flag, so the two fields always show or hide together.
        if (v == toggleIcon1 || v == toggleIcon2) {
            passwordVisible = !passwordVisible;
            updatePasswordVisibility();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateTitle();
        initResetPasswordViews(view);
    }

    @Override
    public int getVerifyType() {
        return 3;
    }

    protected void submitReset() {
        String verifyCode = verifyCodeEt.getText().toString().trim();
        String password1 = passwordInput1.getText().toString().trim();
        String password2 = passwordInput2.getText().toString().trim();

        // Both passwords are sent as typed. Whether they match is not checked here.
        loginManager.recoverPassword(getActivity(), getFullPhoneNumber(), verifyCode, password1, password2, isDomesticNumber());
    }


    protected void initResetPasswordViews(View view) {
        // confirmBtn comes from PhoneLoginFragment; this method runs after super.onViewCreated.
        confirmBtn.setText(R.string.linghit_login_login_save);

        passwordLayout1 = view.findViewById(R.id.linghit_login_password_layout1);
        // Both password layouts use the same child ids, so each lookup is limited to its own
        // layout to get the right field.
        passwordInput1 = (EditText)passwordLayout1.findViewById(R.id.linghit_login_password_et);
        toggleIcon1 = (ImageView)passwordLayout1.findViewById(R.id.linghit_login_password_iv);
        toggleIcon1.setOnClickListener(this);
        passwordInput1.setHint(R.string.linghit_login_hint_password_3);

        passwordLayout2 = view.findViewById(R.id.linghit_login_password_layout2);
        passwordInput2 = (EditText)passwordLayout2.findViewById(R.id.linghit_login_password_et);
        toggleIcon2 = (ImageView)passwordLayout2.findViewById(R.id.linghit_login_password_iv);
        toggleIcon2.setOnClickListener(this);
        passwordInput2.setHint(R.string.linghit_login_hint_password_4);

        passwordInput1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String editable = passwordInput1.getText().toString();
                // Example: "ab#c d" becomes "abcd". setText fires this watcher again with the
                // filtered text, which then matches and stops the repeat. The cursor is moved to
                // the end.
                String str = Pattern.compile("[^a-zA-Z0-9]").matcher(editable).replaceAll("").trim();
                if(!editable.equals(str)){
                    passwordInput1.setText(str);
                    //设置新的光标所在位置
                    passwordInput1.setSelection(passwordInput1.getText().length());
                }
                // Caps at 18 characters; the field's current text is read, since setText above
                // may have replaced it.
                Editable current = passwordInput1.getText();
                // Example: 19 characters are cut to the first 18. setText fires the watcher again
                // with 18 characters, and that call passes both checks.
                if (current.length() > 18) {
                    passwordInput1.setText(current.subSequence(0, 18));
                    passwordInput1.setSelection(18);
                }
            }
            @Override
            public void afterTextChanged(Editable s) { }

        });

        passwordInput2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String editable = passwordInput2.getText().toString();
                String str = Pattern.compile("[^a-zA-Z0-9]").matcher(editable).replaceAll("").trim();
                if(!editable.equals(str)){
                    passwordInput2.setText(str);
                    //设置新的光标所在位置
                    passwordInput2.setSelection(passwordInput2.getText().length());
                }
                // Applies the same 18-character cap as the first field, using the text left after
                // filtering.
                Editable current = passwordInput2.getText();
                if (current.length() > 18) {
                    passwordInput2.setText(current.subSequence(0, 18));
                    passwordInput2.setSelection(18);
                }
            }
            @Override
            public void afterTextChanged(Editable s) { }
        });
    }
    public void updatePasswordVisibility(){
        // The shared flag is applied to both fields and both icons together.
        LoginUtils.togglePasswordVisibility(passwordInput1, toggleIcon1, passwordVisible);
        LoginUtils.togglePasswordVisibility(passwordInput2, toggleIcon2, passwordVisible);
    }
}
